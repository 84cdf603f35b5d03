package com.mivavik.maths;

import com.evtatec.iink.EngineStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Tests behind the licence: the engine's stand-in accepts certificates before the app is created
 * (on first use), and refuses them again after the test.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class LicensedTest {
  @Before
  public void acceptLicence() {
    EngineStandIn.acceptCertificates();
    MainApplication.answerControllers.clear();
    MainApplication.workingControllers.clear();
  }

  @After
  public void refuseLicence() {
    EngineStandIn.reset();
  }
}
