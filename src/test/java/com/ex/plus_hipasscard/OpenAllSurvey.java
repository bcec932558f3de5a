package com.ex.plus_hipasscard;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintWriter;
import java.io.StringWriter;

public class OpenAllSurvey extends JobTest {
    @Test
    public void openAll() throws Exception {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        ActivityInfo[] acts = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        StringBuilder out = new StringBuilder();
        int ok = 0;
        String only = System.getProperty("only");
        for (ActivityInfo a : acts) {
            if (only != null && !a.name.contains(only)) continue;
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(a.name);
                Robolectric.buildActivity(c, new Intent()).setup();
                ok++;
                out.append("OK   ").append(a.name).append('\n');
            } catch (Throwable t) {
                Throwable root = t;
                while (root.getCause() != null && root.getCause() != root) root = root.getCause();
                StringWriter sw = new StringWriter();
                root.printStackTrace(new PrintWriter(sw));
                String[] lines = sw.toString().split("\n");
                StringBuilder trace = new StringBuilder();
                int n = 0;
                for (String l : lines) { if (n++ < 1 || (l.contains("com.ex") || l.contains("app.") || l.contains("com.seldanex") || l.contains("com.nortevia") || l.contains("com.melvivio") || l.contains("payco")) && n < 40) trace.append("     ").append(l.trim()).append('\n'); }
                out.append("FAIL ").append(a.name).append('\n').append(trace);
            }
        }
        out.append("ok=").append(ok).append(" of ").append(acts.length).append('\n');
        java.nio.file.Files.write(java.nio.file.Paths.get("/tmp/openall.txt"), out.toString().getBytes("UTF-8"));
    }
}
