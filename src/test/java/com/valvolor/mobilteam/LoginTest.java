package com.valvolor.mobilteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import com.valvolor.AppHarness;
import com.valvolor.data.DatabaseHelper;
import com.valvolor.stub.VoiceServer;
import com.valvolor.stub.server.BackendServer;

import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mobilteam.mobilteam.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule public final AppHarness app = new AppHarness();

    static long rows(String table) {
        return DatabaseUtils.queryNumEntries(DatabaseHelper.getInstance().getReadableDatabase(), table);
    }

    /** J2: the login page's result → auth → friends-hash upload → 14-table sync with progress → selector; voice connected. */
    @Test
    public void loginSyncsTheTablesAndOpensTheTranslatedSelector() {
        LoginActivity login = AppHarness.startLogin().get();
        Set<String> progress = new HashSet<>();
        ((TextView) login.findViewById(R.id.login_progress_text)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { progress.add(s.toString()); }
            public void afterTextChanged(Editable s) { }
        });
        AppHarness.submitLogin(login, "ana@demo.example", "ana123");
        AppHarness.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(progress.toString(), progress.contains("Sync: Users"));
        assertEquals(SelectorActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(BackendServer.requests.stream().anyMatch(r -> r.endsWith("q=setfriendsfromhash;userid=")));
        assertEquals("" + BackendServer.table("translations").size() + BackendServer.table("routes").size() + 4,
                "" + rows("translations") + rows("routes") + rows("users"));
        assertEquals(1, MainApp.getProfile().userId);
        assertTrue(MainApp.getConfig().getChatUrl().endsWith("/dbsync.php"));
        SelectorActivity selector = org.robolectric.Robolectric.buildActivity(SelectorActivity.class).setup().get();
        assertEquals("Traffic", ((TextView) selector.findViewById(R.id.txt_traffic)).getText().toString());
        assertEquals("Send invite", ((Button) selector.findViewById(R.id.btn_contacts_phone)).getText().toString());
        assertEquals(1, VoiceServer.selfId);
        assertEquals("Ana Popescu", VoiceServer.selfNick);
    }
}
