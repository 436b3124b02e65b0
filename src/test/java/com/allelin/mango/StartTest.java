/*
 * Checks the app's start: Sugar ORM saves and queries a contact, IntroActivity sends a fresh
 * install to the number check, and it sends a registered user to the main screen.
 */
package com.allelin.mango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.allelin.mango.model.ContactItem;

import org.junit.Test;

/** The program starts through its launcher with its Sugar ORM database. */
public class StartTest extends AppTest {

    @Test
    public void contactSavedThroughSugarIsFoundAgain() {
        new ContactItem("Kim", "01099998888", "", "", "", "82", "", "0", "N").save();
        // The where clause binds Kim to the placeholder; get(0) throws if the save stored nothing.
        ContactItem found = ContactItem.find(ContactItem.class, "name = ?", "Kim").get(0);
        assertEquals("01099998888", found.getPhoneNumber1());
    }

    @Test
    public void freshInstallLandsOnNumberCheck() {
        start(IntroActivity.class, null);
        Intent next = next();
        assertEquals(AuthNewSMSActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("intro", next.getStringExtra("channel"));
    }

    @Test
    public void registeredUserLandsOnMainWithExtras() {
        registered();
        // The notice extra must reach MainActivity unchanged.
        start(IntroActivity.class, new Intent(app, IntroActivity.class).putExtra("notice", "true"));
        Intent next = next();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("true", next.getStringExtra("notice"));
    }
}
