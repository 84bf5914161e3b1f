package presto.park;

import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * What the launcher leaves behind for the main screen (the zones file `newzones` from the server,
 * the zone-list version, the push token and a chosen plate), then MainActivity started with it.
 */
final class MainScreen {

    private MainScreen() {
    }

    static void launcherState(StubServer server, String plate) throws Exception {
        TestSupport.processStart();
        try (FileOutputStream out = TestSupport.context().openFileOutput("newzones", Context.MODE_PRIVATE)) {
            out.write(server.zonesXml.getBytes(StandardCharsets.UTF_8));
        }
        TestSupport.prefs().edit()
                .putInt("citylistversion", Integer.parseInt(StubServer.str(server.data.getAsJsonObject("versions"), "citylist")))
                .putString("firebasetoken", "token-of-this-device")
                .putString("LP", plate == null ? null : "[{\"licensePlate\":\"" + plate + "\",\"description\":\"Car\"}]")
                .putString("choosenLicensePlate", plate)
                .commit();
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(TestSupport.context(), MainActivity.class)).setup().get();
    }
}
