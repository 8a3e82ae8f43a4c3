package com.ralsario.jz.ayi.login;

import android.app.Activity;

import com.ralsario.jz.ayi.AppTestBase;
import com.ralsario.jz.ayi.activity.MainActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginFlowTest extends AppTestBase {

    @Test
    public void a() {
        loginAs("13800000104");
        driver.run(3000);
        System.out.println("SHOWN " + driver.shown());
    }
    @Test
    public void b() {
        loginAs("13800000101");
        driver.run(3000);
        System.out.println("SHOWN " + driver.shown());
    }
    @Test
    public void c() {
        loginAs("13800000008");
        driver.run(3000);
        System.out.println("SHOWN " + driver.shown());
    }
    @Test
    public void d() {
        loginAs("13800000102");
        driver.run(3000);
        System.out.println("SHOWN " + driver.shown());
    }
}
