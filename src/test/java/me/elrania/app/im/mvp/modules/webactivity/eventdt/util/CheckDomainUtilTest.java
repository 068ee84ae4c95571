/*
 * Checks which URLs the event-page check accepts: only https, on a listed domain or a subdomain of
 * it, while a string java.net.URI cannot parse throws URISyntaxException.
 */
package me.elrania.app.im.mvp.modules.webactivity.eventdt.util;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URISyntaxException;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rule that decides which pages an event page may load. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckDomainUtilTest {

    @Test
    public void loadsOnlyHttpsPagesOfTheListedDomainsAndTheirSubdomains() throws URISyntaxException {
        assertTrue(CheckDomainUtil.checkDomain("https://primary-app.example/event"));
        assertTrue(CheckDomainUtil.checkDomain("https://pages.assets-web.example/a?b=c"));
        assertFalse(CheckDomainUtil.checkDomain("http://primary-app.example/event"));
        // The same ending text without a dot boundary before it fails.
        assertFalse(CheckDomainUtil.checkDomain("https://xassets-web.example/"));
        // A listed domain followed by more labels fails: the host must end with the domain.
        assertFalse(CheckDomainUtil.checkDomain("https://primary-app.example.other.test/"));
        // Empty input yields false, not an exception.
        assertFalse(CheckDomainUtil.checkDomain(""));
    }

    @Test(expected = URISyntaxException.class)
    public void aUrlThatCannotBeParsedIsAnError() throws URISyntaxException {
        // The space in the host makes the URI unparsable.
        CheckDomainUtil.checkDomain("https://bad host/");
    }
}
