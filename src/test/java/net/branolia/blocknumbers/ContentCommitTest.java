/*
 * Tests how CallbackDispatcher with selector 0 and a target View handles content a keyboard
 * commits. The content is wrapped into a ContentInfo and handed to the view's receive-content
 * listener, and the call answers whether the view took it. gif() builds a fresh content
 * description with a link URI on every call, while the tests vary the flags, the view and whether
 * the permission request succeeds.
 */
package net.branolia.blocknumbers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.View;
import android.widget.EditText;

import app.dispatch.CallbackDispatcher;
import contentapi.InputContentInfo;
import inputcontent.InputContentInfoImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentCommitTest {
    /**
     * Key under which the content info travels in the payload's extras.
     */
    static final String EXTRA = "androidx.core.view.extra.INPUT_CONTENT_INFO";

    private static InputContentInfoImpl gif() {
        return new InputContentInfoImpl(new android.view.inputmethod.InputContentInfo(
                Uri.parse("content://keyboard/images/1.gif"), new ClipDescription("gif", new String[]{"image/gif"}),
                Uri.parse("https://images.example/1.gif")));
    }

    @Test
    public void committedContentGoesToTheViewWithThePermissionInfoInACopyOfTheExtras() {
        View view = new View(RuntimeEnvironment.getApplication());
        ContentInfo[] received = {null};
        view.setOnReceiveContentListener(new String[]{"image/*"}, (v, payload) -> {
            received[0] = payload;
            return null;
        });
        Bundle opts = new Bundle();
        opts.putString("from", "keyboard");
        // The listener returns null, which in Android means it consumed all of the payload, so the
        // call answers true.
        assertTrue(new CallbackDispatcher(view, 0).onCommitContent(new InputContentInfo(gif()), 1, opts));
        assertNotNull(received[0].getExtras().getParcelable(EXTRA));
        assertTrue(received[0].getExtras().containsKey("from"));
        // The caller's bundle never gains the extra, so the extra must have been added to a copy
        // that still holds "from".
        assertFalse(opts.containsKey(EXTRA));
        assertTrue(received[0].getLinkUri() != null);
    }

    @Test
    public void contentIsRefusedWhenTheViewLeavesSomeOrPermissionFails() {
        // A plain View with no receive-content listener refuses the content.
        assertFalse(new CallbackDispatcher(new View(RuntimeEnvironment.getApplication()), 0)
                .onCommitContent(new InputContentInfo(gif()), 0, null));
        // a text field takes no image from the keyboard
        assertFalse(new CallbackDispatcher(new EditText(RuntimeEnvironment.getApplication()), 0)
                .onCommitContent(new InputContentInfo(gif()), 0, null));

        View view = new View(RuntimeEnvironment.getApplication());
        boolean[] reached = {false};
        view.setOnReceiveContentListener(new String[]{"image/*"}, (v, payload) -> {
            reached[0] = true;
            return null;
        });
        // requestPermission throws SecurityException here; with flag 1 the call must answer false
        // before the listener is reached.
        InputContentInfoImpl revoked = new InputContentInfoImpl(gif().info) {
            @Override
            public void requestPermission() {
                throw new SecurityException("revoked");
            }
        };
        assertFalse(new CallbackDispatcher(view, 0).onCommitContent(new InputContentInfo(revoked), 1, null));
        assertFalse(reached[0]);
    }
}
