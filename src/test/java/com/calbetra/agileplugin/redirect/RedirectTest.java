package com.calbetra.agileplugin.redirect;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The loading program asks the plug-in for the name a process runs under. */
public class RedirectTest {

    @Test
    public void processNameStaysAsItIsWithoutDynamicProxy() {
        assertEquals("com.host:game", Redirect.reviseProcessName("com.host:game"));
    }
}
