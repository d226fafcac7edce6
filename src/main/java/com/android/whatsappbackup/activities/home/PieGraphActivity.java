package com.android.whatsappbackup.activities.home;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

import activity.HomeUiRunnable;

import com.alftendev.notlistener.R;
import com.android.whatsappbackup.MyApplication;
import com.android.whatsappbackup.activities.MainActivity;
import com.android.whatsappbackup.models.Notifications;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BaseEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import core.AppServices;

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

import listeners.LabelClickListener;
import listeners.LabelFormatter;
import listeners.PieSelectionListener;

import sorting.CountComparator;
import sorting.CountComparatorKey;

import ui.OthersListBinder;

/**
 * Pie chart of how stored notifications split across apps, shown as percentages.
 */
public final class PieGraphActivity extends AppCompatActivity {
    public static final int ZERO = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // For isAutoTheme, 1 follows the system night mode, 2 gives dark and any other value gives
        // light. The theme is set before super.onCreate so the views are inflated with it.
        int isAutoTheme = AppServices.getPreferences().getInt("isAutoTheme", 1);
        setTheme(
                ((isAutoTheme == 1) ? (
                        (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) : (isAutoTheme != 2)) ? R.style.Theme_light
                        : R.style.Theme_dark
        );

        super.onCreate(savedInstanceState);

        boolean auth = AppServices.getPreferences().getBoolean("isAuthEnabled", false);

        // With auth enabled and the app still locked, MainActivity is started and this activity
        // finished. finish() does not end onCreate, so the chart setup below still runs.
        if (auth) {
            if (!MyApplication.isAuthUnlocked.get()) {
                Intent mainIntent = new Intent(this, MainActivity.class);
                startActivity(mainIntent);
                finish();
            }
        }

        runOnUiThread(new HomeUiRunnable(7, this));


        LabelClickListener labelLongPressListener = new LabelClickListener(new LabelFormatter(this, ZERO));
        LabelClickListener labelTapListener = new LabelClickListener(new LabelFormatter(this, 1));

        PieChart chart = findViewById(R.id.pieChart);
        chart.setUsePercentValues(true);
        chart.getDescription().enabled = false;
        chart.setExtraLeftOffset(5.0f);
        chart.setExtraTopOffset(10.0f);
        chart.setExtraRightOffset(5.0f);
        chart.setExtraBottomOffset(5.0f);
        chart.setDrawHoleEnabled(false);
        chart.setRotationEnabled(true);

        Easing.EasingFunction easing = Easing.EaseInOutQuad;
        ChartAnimator animator = chart.animator;
        // Animates phaseY from 0 to 1 over 999 ms with the easing above.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(animator, "phaseY", 0, 1);
        rotationAnimator.setInterpolator(easing);
        rotationAnimator.setDuration(999L);
        rotationAnimator.addUpdateListener(animator.updateListener);
        rotationAnimator.start();

        chart.getLegend().enabled = false;

        LinkedHashMap<String, Integer> appNotificationCounts = new LinkedHashMap<>();
        Query<Notifications> queryAppNotificationCount = AppServices.getNotificationsBox().query().build();

        List<Notifications> notificationsList = queryAppNotificationCount.find();
        queryAppNotificationCount.close();

        for (Notifications notification : notificationsList) {
            // Each slice is keyed by app name, falling back to the package name when there is
            // none. Blank keys are skipped and not counted.
            String appName = notification.getPackageName().getTarget().getName();

            String packageName;
            if (appName == null) {
                appName = notification.getPackageName().getTarget().getPackageId();
            }

            packageName = appName;

            if (!StringUtils.isBlank(packageName)) {
                // The LinkedHashMap keeps keys in order of their first appearance.
                int count = appNotificationCounts.containsKey(packageName) ? appNotificationCounts.get(packageName) + 1 : 1;
                appNotificationCounts.put(packageName, count);
            }
        }

        float totalNotifications = AppServices.getNotificationsBox().query().build().count();

        LinkedHashMap<String, Float> appNotificationPercentages = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> entry : appNotificationCounts.entrySet()) {
            // Share in percent, for example 9 of 200 gives 4.5.
            float percentage = entry.getValue() / totalNotifications * 100;
            appNotificationPercentages.put(entry.getKey(), percentage);
        }

        // Apps below 4.5% are summed up into a single "others" slice
        float othersPercentage = 0;
        // For example, apps at 2.0 and 1.5 give an others total of 3.5. An app at exactly 4.5
        // keeps its own slice.
        for (Map.Entry<String, Integer> entry : appNotificationCounts.entrySet()) {

            Float percentage = appNotificationPercentages.get(entry.getKey());
            Intrinsics.checkNotNull(percentage);
            float value = percentage;
            if (value < 4.5f) {
                percentage = appNotificationPercentages.get(entry.getKey());
                Intrinsics.checkNotNull(percentage);
                othersPercentage += percentage;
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
        ArrayList<PieEntry> pieEntries = new ArrayList<>();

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
                PieEntry pieEntry = new PieEntry();
                pieEntry.data = null;
                pieEntry.y = value;
                pieEntry.x = 0.0f;
                pieEntry.label = label;
                pieEntries.add(pieEntry);
            }
        }

        // The label list adapter is built only when at least one small app exists.
        if (!appLabels.isEmpty()) {
            Object[] labels = appLabels.toArray(new String[0]);
            ArrayAdapter<Object> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels);
            runOnUiThread(new OthersListBinder(adapter, labelTapListener, labelLongPressListener, 1));
        }

        PieDataSet pieDataSet = new PieDataSet();
        pieDataSet.colors = null;
        pieDataSet.valueColors = null;
        pieDataSet.label = "DataSet";
        pieDataSet.axisDependency = 1;
        pieDataSet.highlightEnabled = true;
        pieDataSet.form = 3;
        pieDataSet.formSize = Float.NaN;
        pieDataSet.formLineWidth = Float.NaN;
        pieDataSet.drawValues = true;
        pieDataSet.iconsOffset = new MPPointF(0);
        pieDataSet.valueTextSize = 17.0f;
        pieDataSet.visible = true;
        pieDataSet.colors = new ArrayList<>();
        pieDataSet.valueColors = new ArrayList<>();
        // This single colour is replaced later by dataSetColors.
        pieDataSet.colors.add(Color.rgb(140, 234, 255));
        pieDataSet.valueColors.add(Color.BLACK);
        pieDataSet.label = "Notifications";
        pieDataSet.yMax = -Float.MAX_VALUE;
        pieDataSet.yMin = Float.MAX_VALUE;
        pieDataSet.xMax = -Float.MAX_VALUE;
        pieDataSet.xMin = Float.MAX_VALUE;
        pieDataSet.entries = pieEntries;
        if (!pieDataSet.entries.isEmpty()) {
            pieDataSet.yMax = -Float.MAX_VALUE;
            pieDataSet.yMin = Float.MAX_VALUE;
            pieDataSet.xMax = -Float.MAX_VALUE;
            pieDataSet.xMin = Float.MAX_VALUE;
            // The extremes start at -Float.MAX_VALUE and Float.MAX_VALUE, so the first value
            // replaces both. With no entries they keep those starting values. Null entries are
            // skipped.
            for (Entry entry : pieEntries) {
                BaseEntry baseEntry = entry;
                if (baseEntry == null) {
                    continue;
                }
                float f = baseEntry.y;
                if (f < pieDataSet.yMin) {
                    pieDataSet.yMin = f;
                }
                if (f > pieDataSet.yMax) {
                    pieDataSet.yMax = f;
                }
            }
        }
        pieDataSet.selectionShift = 18.0f;
        pieDataSet.valueLineColor = Color.BLACK;
        pieDataSet.valueLineWidth = 1.0f;
        pieDataSet.valueLinePart1OffsetPercentage = 75.0f;
        pieDataSet.valueLinePart1Length = 0.3f;
        pieDataSet.valueLinePart2Length = 0.4f;
        pieDataSet.valueLineVariableLength = true;
        pieDataSet.yValuePosition = 2;
        pieDataSet.xValuePosition = 2;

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

        pieDataSet.colors = dataSetColors;

        ChartData chartData = new PieData();
        // Bounds start at the extreme values and are narrowed over the single data set below.
        chartData.yMax = -Float.MAX_VALUE;
        chartData.yMin = Float.MAX_VALUE;
        chartData.xMax = -Float.MAX_VALUE;
        chartData.xMin = Float.MAX_VALUE;
        chartData.leftAxisMax = -Float.MAX_VALUE;
        chartData.leftAxisMin = Float.MAX_VALUE;
        chartData.rightAxisMax = -Float.MAX_VALUE;
        chartData.rightAxisMin = Float.MAX_VALUE;

        ArrayList<IDataSet> dataSetList = new ArrayList<>();
        dataSetList.add(pieDataSet);
        chartData.dataSets = dataSetList;

        chartData.yMax = -Float.MAX_VALUE;
        chartData.yMin = Float.MAX_VALUE;
        chartData.xMax = -Float.MAX_VALUE;
        chartData.xMin = Float.MAX_VALUE;

        for (IDataSet dataSetEntry : dataSetList) {
            DataSet eachSet = (DataSet) dataSetEntry;

            if (chartData.yMax < eachSet.yMax) {
                chartData.yMax = eachSet.yMax;
            }

            if (chartData.yMin > eachSet.yMin) {
                chartData.yMin = eachSet.yMin;
            }

            if (chartData.xMax < eachSet.xMax) {
                chartData.xMax = eachSet.xMax;
            }

            if (chartData.xMin > eachSet.xMin) {
                chartData.xMin = eachSet.xMin;
            }

            if (eachSet.axisDependency == 1) {
                if (chartData.leftAxisMax < eachSet.yMax) {
                    chartData.leftAxisMax = eachSet.yMax;
                }
                if (chartData.leftAxisMin > eachSet.yMin) {
                    chartData.leftAxisMin = eachSet.yMin;
                }
            } else {
                if (chartData.rightAxisMax < eachSet.yMax) {
                    chartData.rightAxisMax = eachSet.yMax;
                }
                if (chartData.rightAxisMin > eachSet.yMin) {
                    chartData.rightAxisMin = eachSet.yMin;
                }
            }
        }

        // These four bounds are reset here and recomputed in the loops that follow, replacing the
        // values from the loop above.
        chartData.leftAxisMax = -Float.MAX_VALUE;
        chartData.leftAxisMin = Float.MAX_VALUE;
        chartData.rightAxisMax = -Float.MAX_VALUE;
        chartData.rightAxisMin = Float.MAX_VALUE;

        IDataSet leftAxisSet = null;
        for (IDataSet entry : dataSetList) {
            if (((DataSet) entry).axisDependency == 1) {
                leftAxisSet = entry;
                break;
            }
        }
        if (leftAxisSet != null) {
            DataSet firstSet = (DataSet) leftAxisSet;
            chartData.leftAxisMax = firstSet.yMax;
            chartData.leftAxisMin = firstSet.yMin;
            for (IDataSet dataSetEntry : dataSetList) {
                DataSet eachSet = (DataSet) dataSetEntry;
                if (eachSet.axisDependency != 1) {
                    continue;
                }
                if (eachSet.yMin < chartData.leftAxisMin) {
                    chartData.leftAxisMin = eachSet.yMin;
                }
                if (eachSet.yMax > chartData.leftAxisMax) {
                    chartData.leftAxisMax = eachSet.yMax;
                }
            }
        }

        IDataSet rightAxisSet = null;
        for (IDataSet entry : dataSetList) {
            if (((DataSet) entry).axisDependency == 2) {
                rightAxisSet = entry;
                break;
            }
        }
        if (rightAxisSet != null) {
            DataSet firstSet = (DataSet) rightAxisSet;
            chartData.rightAxisMax = firstSet.yMax;
            chartData.rightAxisMin = firstSet.yMin;
            for (IDataSet dataSetEntry : dataSetList) {
                DataSet eachSet = (DataSet) dataSetEntry;
                if (eachSet.axisDependency != 2) {
                    continue;
                }
                if (eachSet.yMin < chartData.rightAxisMin) {
                    chartData.rightAxisMin = eachSet.yMin;
                }
                if (eachSet.yMax > chartData.rightAxisMax) {
                    chartData.rightAxisMax = eachSet.yMax;
                }
            }
        }

        PercentFormatter formatter = new PercentFormatter();
        // Prints one decimal place with grouping, for example 12345.67 as "12,345.7". Separators
        // depend on the locale.
        formatter.decimalFormat = new DecimalFormat("###,###,##0.0");
        for (IDataSet dataSetEntry : chartData.dataSets) {
            DataSet set = (DataSet) dataSetEntry;
            set.valueFormatter = formatter;
        }

        for (IDataSet dataSetEntry : chartData.dataSets) {
            DataSet set = (DataSet) dataSetEntry;
            set.valueTextSize = Utils.convertDpToPixel(15.0f);
        }

        Typeface typeface = Typeface.DEFAULT_BOLD;
        for (IDataSet dataSetEntry : chartData.dataSets) {
            DataSet set = (DataSet) dataSetEntry;
            set.valueTypeface = typeface;
        }

        int labelTheme = AppServices.getPreferences().getInt("isAutoTheme", 1);
        // Label colour uses the same setting as the theme: 1 follows night mode, 2 gives white and
        // 3 gives black. Any other value leaves the chart's defaults, even though the theme treats
        // it as light.
        switch (labelTheme) {
            case 1:
                if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    chart.setEntryLabelColor(Color.WHITE);
                    chartData.setValueTextColor(Color.WHITE);
                } else {
                    chart.setEntryLabelColor(Color.BLACK);
                    chartData.setValueTextColor(Color.BLACK);
                }
                break;
            case 2:
                chart.setEntryLabelColor(Color.WHITE);
                chartData.setValueTextColor(Color.WHITE);
                break;
            case 3:
                chart.setEntryLabelColor(Color.BLACK);
                chartData.setValueTextColor(Color.BLACK);
                break;
            default:
                break;
        }


        // Data is attached only after all styling and bounds are set.
        chart.setData(chartData);
        chart.setOnChartValueSelectedListener(new PieSelectionListener(this));

        runOnUiThread(new HomeUiRunnable(8, chart));

        OnBackPressedDispatcher backPressedDispatcher = this.getOnBackPressedDispatcher();
        BackPressHelper.addCallback(backPressedDispatcher, new BackPressCallback(this, 3));
    }
}
