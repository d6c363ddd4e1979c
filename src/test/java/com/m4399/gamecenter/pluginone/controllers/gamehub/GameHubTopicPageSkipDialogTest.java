/*
 * Shows the topic page-jump dialog in a plain Robolectric activity and checks that confirming a
 * typed page beyond the range reports the second showContent value as the page and dismisses the
 * dialog.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.app.Activity;
import android.widget.EditText;

import com.m4399.gamecenter.pluginone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class GameHubTopicPageSkipDialogTest {

    @Test
    public void confirmSkipsToTheTypedPageKeptWithinTheTopicsPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameHubTopicPageSkipDialog dialog = new GameHubTopicPageSkipDialog(activity);
        List<String> pages = new ArrayList<>();
        dialog.setOnGameHubTopicPageSkipListener(pages::add);
        // Typing 9 against a second value of 5 makes the listener receive "5", not "9".
        dialog.showContent("3", "5");
        EditText edit = (EditText) dialog.findViewById(R.id.game_hub_topic_page_skip_edit);
        edit.setText("9");
        dialog.findViewById(com.m4399.libs.R.id.btn_dialog_horizontal_right).performClick();
        assertEquals(List.of("5"), pages);
        assertFalse(dialog.isShowing());
    }
}
