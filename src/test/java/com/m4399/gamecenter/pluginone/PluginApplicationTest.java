/*
 * Checks under Robolectric that the test runner's application instance is both the host's shared
 * application and the plug-in's context, so one instance serves both roles.
 */
package com.m4399.gamecenter.pluginone;

import com.m4399.libs.ApplicationBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class PluginApplicationTest {

    @Test
    public void hostApplicationStartsThePlugin() {
        assertSame(RuntimeEnvironment.getApplication(), ApplicationBase.getApplication());
        assertSame(RuntimeEnvironment.getApplication(), PluginApplication.getPluginContext());
    }
}
