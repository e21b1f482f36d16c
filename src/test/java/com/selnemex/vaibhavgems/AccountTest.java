package com.selnemex.vaibhavgems;

import android.content.Intent;

import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AccountTest extends AppTestBase {

    @Test
    public void loginOpensDashboard() {
        Intent intent = login("buyer", "buyer123");
        assertEquals(PVNavigationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Enum_Vaibhav.NavigationType.DASHBOARD, intent.getSerializableExtra("NAVIGATIONTYPE"));
    }
}
