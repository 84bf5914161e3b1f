package presto.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.internal.Utility;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Steps of the account and registration tests: the screen the app starts next, typed text, the
 * dialog shown, and the sign-in hosts' part (Google's sign-in result, Facebook's login result and
 * its Graph "me" reply), each handed to the SDK's own callback path.
 */
final class AccountFlow {

    private AccountFlow() {
    }

    /** Builds the screen the activity started last, which must be of the expected class. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started after " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static String string(int id) {
        return TestSupport.context().getString(id);
    }

    /** The account chooser, the screen both sign-in and registration start from. */
    static AccountListChooseActivity chooser() {
        TestSupport.processStart();
        return Robolectric.buildActivity(AccountListChooseActivity.class).setup().get();
    }

    /** A card expiry year (YY) three years ahead, so the card stays valid. */
    static String cardYear() {
        return String.format("%02d", (Calendar.getInstance().get(Calendar.YEAR) + 3) % 100);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static CharSequence error(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getError();
    }

    // ------------------------------------------------------------------ Google sign-in host

    /** What SignInHubActivity hands back for a signed-in Google account. */
    static Intent googleSignInResult(String googleUserId, String email) {
        long exp = System.currentTimeMillis() / 1000 + 3600;
        String claims = "{\"iss\":\"https://accounts.google.com\",\"aud\":\"YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com\","
                + "\"sub\":\"" + googleUserId + "\",\"email\":\"" + email + "\",\"exp\":" + exp + "}";
        String idToken = b64("{\"alg\":\"RS256\",\"typ\":\"JWT\"}") + "." + b64(claims) + "." + b64("signature");
        GoogleSignInAccount account = GoogleSignInAccount.zaa(googleUserId, idToken, email, null, null, null, null,
                exp, "obfuscated-" + googleUserId, new HashSet<>());
        return new Intent().putExtra("googleSignInAccount", account);
    }

    private static String b64(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ Facebook login host

    /**
     * The chooser after a tap on its Facebook button: Facebook logs in facebookUserId and the Graph
     * answers "me" with email.
     */
    static AccountListChooseActivity facebookLogin(Graph graph, String facebookUserId, String email) throws Exception {
        AccountListChooseActivity chooser = chooser();
        chooser.findViewById(R.id.login_button).performClick();
        Intent login = shadowOf(chooser).getNextStartedActivityForResult().intent;
        shadowOf(chooser).receiveResult(login, Activity.RESULT_OK, facebookLoginResult(login, facebookUserId));
        graph.answerMe("id,email", "{\"id\":\"" + facebookUserId + "\",\"email\":\"" + email + "\"}");
        return chooser;
    }

    /**
     * What FacebookActivity hands back for the login request the app started (the request is read
     * from that intent): a LoginClient.Result, read from its parcel, with an access token for the
     * user.
     */
    private static Intent facebookLoginResult(Intent started, String facebookUserId) {
        Parcelable request = started.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("token-" + facebookUserId, FacebookSdk.getApplicationId(), facebookUserId,
                Arrays.asList("public_profile", "email"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3600000), new Date(), new Date(System.currentTimeMillis() + 3600000));
        Parcel p = Parcel.obtain();
        p.writeString("SUCCESS");
        p.writeParcelable(token, 0);
        p.writeString(null);
        p.writeString(null);
        p.writeParcelable(request, 0);
        Utility.writeStringMapToParcel(p, null);
        Utility.writeStringMapToParcel(p, null);
        p.setDataPosition(0);
        try {
            // LoginClient.Result: a public class inside the SDK's package-private LoginClient
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) Class.forName("com.facebook.login.LoginClient$Result")
                    .getField("CREATOR").get(null);
            return new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) creator.createFromParcel(p));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            p.recycle();
        }
    }

    /**
     * Takes the Facebook SDK's Graph requests off the network (the SDK runs them on its executor):
     * they are held here and the test answers them through their own callbacks. Other SDK work
     * runs as before.
     */
    static final class Graph implements Executor {
        final List<GraphRequest> requests = new ArrayList<>();
        private final Executor previous = FacebookSdk.getExecutor();

        Graph() {
            FacebookSdk.setExecutor(this);
        }

        void close() {
            FacebookSdk.setExecutor(previous);
        }

        @Override
        public void execute(Runnable command) {
            List<GraphRequest> batch = batchOf(command);
            if (batch == null) {
                previous.execute(command);
            } else {
                synchronized (requests) {
                    requests.addAll(batch);
                }
            }
        }

        /** Graph's answer to the app's "me" request asking for these fields. */
        void answerMe(String fields, String json) throws Exception {
            TestSupport.waitUntil("Graph request me?fields=" + fields, () -> me(fields) != null);
            GraphRequest me = me(fields);
            me.getCallback().onCompleted(new GraphResponse(me, null, json, new JSONObject(json)));
        }

        private GraphRequest me(String fields) {
            synchronized (requests) {
                for (GraphRequest r : requests) {
                    if ("me".equals(r.getGraphPath()) && fields.equals(r.getParameters().getString("fields"))) {
                        return r;
                    }
                }
            }
            return null;
        }

        /** The requests of a GraphRequestAsyncTask's future (AsyncTask's FutureTask keeps its task). */
        private static List<GraphRequest> batchOf(Runnable command) {
            try {
                Field outer = command.getClass().getDeclaredField("this$0");
                outer.setAccessible(true);
                Object task = outer.get(command);
                if (!(task instanceof GraphRequestAsyncTask)) {
                    return null;
                }
                Method requests = GraphRequestAsyncTask.class.getDeclaredMethod("getRequests");
                requests.setAccessible(true);
                return new ArrayList<>((List<GraphRequest>) requests.invoke(task));
            } catch (NoSuchFieldException e) {
                return null;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
