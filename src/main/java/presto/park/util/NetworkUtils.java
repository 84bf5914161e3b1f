/*
 * Performs blocking HTTP GET and POST requests with HttpURLConnection and returns the response
 * body as one string. The body of a non-200 response is read from the error stream and returned
 * the same way, and any exception yields the fixed text "NETWORKERROR: ". Because the calls block,
 * they must not run on the main thread.
 */
package presto.park.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtils {
    /**
     * Returns the body of a 200 response or the error body otherwise, so callers check the content
     * rather than a status code.
     */
    public String doRequest(String urlStr) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            // Allows 25 seconds to connect and 30 seconds between reads before an exception ends
            // the request.
            connection.setReadTimeout(30000);
            connection.setConnectTimeout(25000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.connect();
            int response = connection.getResponseCode();
            String result = "";
            if (response == HttpURLConnection.HTTP_OK) {
                inputStream = new BufferedInputStream(connection.getInputStream());
                result = readStream(inputStream);
            } else {
                // Reading the error stream lets the caller see the server's error text instead of
                // only a failure.
                inputStream = new BufferedInputStream(connection.getErrorStream());
                result = readStream(inputStream);
            }
            return result;
        } catch (Exception e) {
            Log.d("COMMUNICATION", "EXCEPTION:" + Util.stacktraceToString(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached only after an exception; the stack trace is written to the debug log under
        // "COMMUNICATION".
        return "NETWORKERROR: ";
    }

    /**
     * Sends urlParameters as a UTF-8 body labelled as JSON, despite the parameter name, and then
     * reads the response the same way as doRequest.
     */
    public String doPostRequest(String targetURL, String urlParameters) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            //Create connection
            URL url = new URL(targetURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(30000);
            connection.setConnectTimeout(25000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type",
                    "application/json; utf-8");

            connection.setDoInput(true);
            connection.setDoOutput(true);

            //Send request
            DataOutputStream wr = new DataOutputStream(
                    connection.getOutputStream());
            try {
                // The request body is written to the error log under "JSON Input".
                wr.write(urlParameters.getBytes("UTF-8"));
                Log.e("JSON Input", urlParameters);
                wr.flush();
            } catch(Exception e) {
            } finally {
                // Closing the stream ends the request body before the response is read.
                wr.close();
            }

            //Get Response
            connection.connect();
            String result = "";
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = new BufferedInputStream(connection.getInputStream());
                result = readStream(inputStream);
            } else {
                inputStream = new BufferedInputStream(connection.getErrorStream());
                result = readStream(inputStream);
            }
            return result;
        } catch (Exception e) {

        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached only after an exception, with nothing logged.
        return "NETWORKERROR: ";
    }

    /**
     * Copies the stream one byte at a time and decodes the result with the platform default
     * charset; unlike readStream it keeps line breaks and does not close the stream.
     */
    public static String readInputStreamAsString(InputStream in)
            throws IOException {

        BufferedInputStream bis = new BufferedInputStream(in);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int result = bis.read();
        while (result != -1) {
            byte b = (byte) result;
            buf.write(b);
            result = bis.read();
        }
        return buf.toString();
    }

    /**
     * Decodes with the platform default charset and appends lines without separators, so a body
     * "a\nb" comes back as "ab".
     */
    private String readStream(InputStream inputStream) throws IOException {
        String line = "";
        StringBuilder total = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        while ((line = reader.readLine()) != null) {
            total.append(line);
        }
        // Closes the stream it was given, which ends the caller's use of it.
        inputStream.close();
        return total.toString();
    }
}
