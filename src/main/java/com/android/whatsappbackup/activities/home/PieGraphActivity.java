package com.android.whatsappbackup.activities.home;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

import b.d_2;

import com.alftendev.notlistener.R;
import com.android.whatsappbackup.MyApplication;
import com.android.whatsappbackup.activities.MainActivity;
import com.android.whatsappbackup.models.Notifications;
import com.android.whatsappbackup.models.PackageName;
import com.github.mikephil.charting.charts.PieChart;

import core.AppServices;

import io.objectbox.BoxStore;
import io.objectbox.query.Query;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import kotlin.jvm.internal.Intrinsics;

import base.BackPressCallback;

import navigation.BackPressHelper;

import text.StringUtils;

import listeners.LabelFormatter;
import listeners.PieSelectionListener;

import sorting.CountComparator;
import sorting.CountComparatorKey;

import u1.c_2;

import x1.e_2;
import x1.f_2;
import x1.g_2;

/**
 * Pie chart of how stored notifications split across apps, shown as percentages.
 */
public final class PieGraphActivity extends AppCompatActivity {
    public static final int ZERO = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        BoxStore boxStore = MyApplication.boxStore;
        // For isAutoTheme, 1 follows the system night mode, 2 gives dark and any other value gives
        // light. The theme is set before super.onCreate so the views are inflated with it.
        int isAutoTheme = AppServices.preferences().getInt("isAutoTheme", 1);
        setTheme(
                ((isAutoTheme == 1) ? (
                        (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) : (isAutoTheme != 2)) ? R.style.Theme_light
                        : R.style.Theme_dark
        );

        super.onCreate(savedInstanceState);

        boolean auth = AppServices.preferences().getBoolean("isAuthEnabled", false);

        // With auth enabled and the app still locked, MainActivity is started and this activity
        // finished. finish() does not end onCreate, so the chart setup below still runs.
        if (auth) {
            if (!MyApplication.isAuthUnlocked.get()) {
                Intent intent1 = new Intent(this, MainActivity.class);
                startActivity(intent1);
                finish();
            }
        }

        runOnUiThread(new d_2(7, this));


        b4.b_2 listener0 = new b4.b_2(new LabelFormatter(this, ZERO));
        b4.b_2 listener1 = new b4.b_2(new LabelFormatter(this, 1));

        View chartView = findViewById(R.id.pieChart);
        PieChart chart = (PieChart) chartView;
        chart.setUsePercentValues(true);
        chart.getDescription().a = false;
        chart.setExtraLeftOffset(5.0f);
        chart.setExtraTopOffset(10.0f);
        chart.setExtraRightOffset(5.0f);
        chart.setExtraBottomOffset(5.0f);
        chart.setDrawHoleEnabled(false);
        chart.setRotationEnabled(true);

        u1.b_2 easing = c_2.a;
        u1.a_2 animator = chart.t;
        // Animates phaseY from 0 to 1 over 999 ms with the easing above.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(animator, "phaseY", 0, 1);
        rotationAnimator.setInterpolator(easing);
        rotationAnimator.setDuration(999L);
        rotationAnimator.addUpdateListener(animator.a);
        rotationAnimator.start();

        chart.getLegend().a = false;

        LinkedHashMap<String, Integer> appNotificationCounts = new LinkedHashMap<>();
        Query<Notifications> queryAppNotificationCount = AppServices.notificationBox().query().build();

        List<Notifications> notificationsList = queryAppNotificationCount.find();
        queryAppNotificationCount.close();

        for (Notifications notification : notificationsList) {
            // Each slice is keyed by app name, falling back to the package name when there is
            // none. Blank keys are skipped and not counted.
            String characteristic = ((PackageName) notification.getPackageName().getTarget()).getAppName();

            String packageName;
            if (characteristic == null) {
                characteristic = ((PackageName) notification.getPackageName().getTarget()).getPackageName();
            }

            packageName = characteristic;

            if (!StringUtils.isBlank(packageName)) {
                // The LinkedHashMap keeps keys in order of their first appearance.
                int count = appNotificationCounts.containsKey(packageName) ? appNotificationCounts.get(packageName) + 1 : 1;
                appNotificationCounts.put(packageName, count);
            }
        }

        float totalNotifications = AppServices.notificationBox().query().build().count();

        LinkedHashMap<String, Float> appNotificationPercentages = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> entry : appNotificationCounts.entrySet()) {
            // Share in percent, for example 9 of 200 gives 4.5.
            float percentage = (float) entry.getValue() / totalNotifications * 100;
            appNotificationPercentages.put(entry.getKey(), percentage);
        }

        // Apps below 4.5% are summed up into a single "others" slice
        float othersPercentage = 0;
        // For example, apps at 2.0 and 1.5 give an others total of 3.5. An app at exactly 4.5
        // keeps its own slice.
        for (Map.Entry<String, Integer> entry : appNotificationCounts.entrySet()) {

            Float o = appNotificationPercentages.get(entry.getKey());
            Intrinsics.checkNotNull(o);
            float temp = o;
            if (temp < 4.5f) {
                o = appNotificationPercentages.get(entry.getKey());
                Intrinsics.checkNotNull(o);
                othersPercentage += o;
            }
        }

        // Order follows the comparator built over appNotificationPercentages, not the key names.
        TreeMap<String, Float> sortedAppNotificationPercentages = new TreeMap<>(new CountComparator(new CountComparatorKey(appNotificationPercentages, 0), 0));
        sortedAppNotificationPercentages.putAll(appNotificationPercentages);

        // The others entry is added only when at least one app fell under the threshold, and only
        // after all app entries are in.
        if (othersPercentage > 0) {
            sortedAppNotificationPercentages.put(getString(R.string.others), othersPercentage);
        }

        ArrayList<String> appLabels = new ArrayList<>();
        ArrayList<g_2> dataValues = new ArrayList<>();

        for (Map.Entry<String, Float> entry : sortedAppNotificationPercentages.entrySet()) {
            // Apps under 4.5% get no slice of their own and become text labels such as "Name
            // 3.25%". String.format uses the default locale, so the decimal mark may be a comma.
            // Apps at or above 4.5% and the others entry become slices.
            if (!(entry.getValue() >= 4.5f || Intrinsics.areEqual(entry.getKey(), getString(R.string.others)))) {
                String label = entry.getKey() + " " + String.format("%.2f", entry.getValue()) + "%";
                appLabels.add(label);
            } else {
                float value = entry.getValue();
                String label = entry.getKey();
                g_2 dataValue = new g_2();
                dataValue.b = null;
                dataValue.a = value;
                dataValue.c = 0.0f;
                dataValue.d = label;
                dataValues.add(dataValue);
            }
        }

        // The label list adapter is built only when at least one small app exists.
        if (!appLabels.isEmpty()) {
            Object[] arrayObjects = appLabels.toArray(new String[0]);
            ArrayAdapter<Object> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, arrayObjects);
            runOnUiThread(new u0.n_2(adapter, listener1, listener0, 1));
        }

        f_2 _dataSet = new f_2();
        _dataSet.a = null;
        _dataSet.b = null;
        _dataSet.c = "DataSet";
        _dataSet.d = 1;
        _dataSet.e = true;
        _dataSet.h = 3;
        _dataSet.i = Float.NaN;
        _dataSet.j = Float.NaN;
        _dataSet.k = true;
        _dataSet.l = new d2.b_2(0);
        _dataSet.m = 17.0f;
        _dataSet.n = true;
        _dataSet.a = new ArrayList<>();
        _dataSet.b = new ArrayList<>();
        // This single colour is replaced later by dataSetColors.
        _dataSet.a.add(Color.rgb(140, 234, 255));
        _dataSet.b.add(Color.BLACK);
        _dataSet.c = "Notifications";
        _dataSet.p = -3.4028235E38F;
        _dataSet.q = Float.MAX_VALUE;
        _dataSet.r = -3.4028235E38F;
        _dataSet.s = Float.MAX_VALUE;
        _dataSet.o = dataValues;
        if (!_dataSet.o.isEmpty()) {
            _dataSet.p = -3.4028235E38F;
            _dataSet.q = Float.MAX_VALUE;
            _dataSet.r = -3.4028235E38F;
            _dataSet.s = Float.MAX_VALUE;
            // The extremes start at -Float.MAX_VALUE and Float.MAX_VALUE, so the first value
            // replaces both. With no entries they keep those starting values. Null entries are
            // skipped.
            for (x1.d_2 entry : dataValues) {
                x1.a_2 baseEntry = (x1.a_2) entry;
                if (baseEntry == null) {
                    continue;
                }
                float f = baseEntry.a;
                if (f < _dataSet.q) {
                    _dataSet.q = f;
                }
                if (f > _dataSet.p) {
                    _dataSet.p = f;
                }
            }
        }
        _dataSet.t = 18.0f;
        _dataSet.w = Color.BLACK;
        _dataSet.x = 1.0f;
        _dataSet.y = 75.0f;
        _dataSet.z = 0.3f;
        _dataSet.A = 0.4f;
        _dataSet.B = true;
        _dataSet.v = 2;
        _dataSet.u = 2;

        ArrayList<Integer> dataSetColors = new ArrayList<>();
        Random random = new Random();

        // One random opaque colour per sorted-map entry, so colours change on every visit. Entries
        // shown only as labels also get a colour, so this list can be longer than the slices.
        for (Map.Entry<String, Float> entry : sortedAppNotificationPercentages.entrySet()) {
            int alpha = 0xFF;
            // nextInt(256) yields 0 to 255 for each channel.
            int red = random.nextInt(256);
            int green = random.nextInt(256);
            int blue = random.nextInt(256);
            int randomColor = Color.argb(alpha, red, green, blue);
            dataSetColors.add(randomColor);
        }

        _dataSet.a = dataSetColors;


        f_2[] dataSets = new f_2[]{_dataSet};

        f_2 dataSet = dataSets[0];

        x1.b_2 chartData = new e_2();
        // Bounds start at the extreme values and are narrowed over the single data set below.
        chartData.a = -3.4028235E38F;
        chartData.b = Float.MAX_VALUE;
        chartData.c = -3.4028235E38F;
        chartData.d = Float.MAX_VALUE;
        chartData.e = -3.4028235E38F;
        chartData.f = Float.MAX_VALUE;
        chartData.g = -3.4028235E38F;
        chartData.h = Float.MAX_VALUE;

        ArrayList<a2.a_2> dataSetList = new ArrayList<>();
        dataSetList.add(dataSet);
        chartData.i = dataSetList;

        chartData.a = -3.4028235E38F;
        chartData.b = Float.MAX_VALUE;
        chartData.c = -3.4028235E38F;
        chartData.d = Float.MAX_VALUE;

        for (a2.a_2 dataSetEntry : dataSetList) {
            x1.c_2 dataSetTwo = (x1.c_2) dataSetEntry;

            if (chartData.a < dataSetTwo.p) {
                chartData.a = dataSetTwo.p;
            }

            if (chartData.b > dataSetTwo.q) {
                chartData.b = dataSetTwo.q;
            }

            if (chartData.c < dataSetTwo.r) {
                chartData.c = dataSetTwo.r;
            }

            if (chartData.d > dataSetTwo.s) {
                chartData.d = dataSetTwo.s;
            }

            if (dataSetTwo.d == 1) {
                if (chartData.e < dataSetTwo.p) {
                    chartData.e = dataSetTwo.p;
                }
                if (chartData.f > dataSetTwo.q) {
                    chartData.f = dataSetTwo.q;
                }
            } else {
                if (chartData.g < dataSetTwo.p) {
                    chartData.g = dataSetTwo.p;
                }
                if (chartData.h > dataSetTwo.q) {
                    chartData.h = dataSetTwo.q;
                }
            }
        }

        // These four bounds are reset here and recomputed in the loops that follow, replacing the
        // values from the loop above.
        chartData.e = -3.4028235E38F;
        chartData.f = Float.MAX_VALUE;
        chartData.g = -3.4028235E38F;
        chartData.h = Float.MAX_VALUE;

        a2.a_2 searchedEntry = null;
        for (a2.a_2 entry : dataSetList) {
            if (((x1.c_2) entry).d == 1) {
                searchedEntry = entry;
                break;
            }
        }
        if (searchedEntry != null) {
            x1.c_2 dSet = (x1.c_2) searchedEntry;
            chartData.e = dSet.p;
            chartData.f = dSet.q;
            for (a2.a_2 a : dataSetList) {
                x1.c_2 dataSet1 = (x1.c_2) a;
                if (dataSet1.d != 1) {
                    continue;
                }
                if (dataSet1.q < chartData.f) {
                    chartData.f = dataSet1.q;
                }
                if (dataSet1.p > chartData.e) {
                    chartData.e = dataSet1.p;
                }
            }
        }

        a2.a_2 searchedEntrySecond = null;
        for (a2.a_2 entry : dataSetList) {
            if (((x1.c_2) entry).d == 2) {
                searchedEntrySecond = entry;
                break;
            }
        }
        if (searchedEntrySecond != null) {
            x1.c_2 dSet = (x1.c_2) searchedEntrySecond;
            chartData.g = dSet.p;
            chartData.h = dSet.q;
            for (a2.a_2 a : dataSetList) {
                x1.c_2 dataSet1 = (x1.c_2) a;
                if (dataSet1.d != 2) {
                    continue;
                }
                if (dataSet1.q < chartData.h) {
                    chartData.h = dataSet1.q;
                }
                if (dataSet1.p > chartData.g) {
                    chartData.g = dataSet1.p;
                }
            }
        }

        y1.b_2 formatter = new y1.b_2();
        // Prints one decimal place with grouping, for example 12345.67 as "12,345.7". Separators
        // depend on the locale.
        formatter.a = new DecimalFormat("###,###,##0.0");
        for (a2.a_2 a : (List<a2.a_2>) chartData.i) {
            x1.c_2 set = (x1.c_2) a;
            ((x1.c_2) set).f = formatter;
        }

        for (a2.a_2 a : (List<a2.a_2>) chartData.i) {
            x1.c_2 set = (x1.c_2) a;
            set.m = d2.e_2.a(15.0f);
        }

        Typeface tf = Typeface.DEFAULT_BOLD;
        for (a2.a_2 a : (List<a2.a_2>) chartData.i) {
            x1.c_2 set = (x1.c_2) a;
            set.g = tf;
        }

        BoxStore boxStore0 = MyApplication.boxStore;
        int isAutoTheme0 = AppServices.preferences().getInt("isAutoTheme", 1);
        // Label colour uses the same setting as the theme: 1 follows night mode, 2 gives white and
        // 3 gives black. Any other value leaves the chart's defaults, even though the theme treats
        // it as light.
        switch (isAutoTheme0) {
            case 1:
                if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    chart.setEntryLabelColor(Color.WHITE);
                    chartData.b(Color.WHITE);
                } else {
                    chart.setEntryLabelColor(Color.BLACK);
                    chartData.b(Color.BLACK);
                }
                break;
            case 2:
                chart.setEntryLabelColor(Color.WHITE);
                chartData.b(Color.WHITE);
                break;
            case 3:
                chart.setEntryLabelColor(Color.BLACK);
                chartData.b(Color.BLACK);
                break;
            default:
                break;
        }


        // Data is attached only after all styling and bounds are set.
        chart.setData(chartData);
        chart.setOnChartValueSelectedListener(new PieSelectionListener(this));

        runOnUiThread(new d_2(8, chart));

        OnBackPressedDispatcher backPressedDispatcher = this.getOnBackPressedDispatcher();
        BackPressHelper.register(backPressedDispatcher, new BackPressCallback(this, 3));
    }
}
