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

import activity.HomeUiRunnable;

import com.alftendev.notlistener.R;
import com.android.whatsappbackup.MyApplication;
import com.android.whatsappbackup.activities.MainActivity;
import com.android.whatsappbackup.models.Notifications;
import com.android.whatsappbackup.models.PackageName;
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
        BoxStore boxStore = MyApplication.boxStore;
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
                Intent intent1 = new Intent(this, MainActivity.class);
                startActivity(intent1);
                finish();
            }
        }

        runOnUiThread(new HomeUiRunnable(7, this));


        LabelClickListener listener0 = new LabelClickListener(new LabelFormatter(this, ZERO));
        LabelClickListener listener1 = new LabelClickListener(new LabelFormatter(this, 1));

        View chartView = findViewById(R.id.pieChart);
        PieChart chart = (PieChart) chartView;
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
            String characteristic = ((PackageName) notification.getPackageName().getTarget()).getName();

            String packageName;
            if (characteristic == null) {
                characteristic = ((PackageName) notification.getPackageName().getTarget()).getPackageId();
            }

            packageName = characteristic;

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
        ArrayList<PieEntry> dataValues = new ArrayList<>();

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
                PieEntry dataValue = new PieEntry();
                dataValue.data = null;
                dataValue.y = value;
                dataValue.x = 0.0f;
                dataValue.label = label;
                dataValues.add(dataValue);
            }
        }

        // The label list adapter is built only when at least one small app exists.
        if (!appLabels.isEmpty()) {
            Object[] arrayObjects = appLabels.toArray(new String[0]);
            ArrayAdapter<Object> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, arrayObjects);
            runOnUiThread(new OthersListBinder(adapter, listener1, listener0, 1));
        }

        PieDataSet _dataSet = new PieDataSet();
        _dataSet.colors = null;
        _dataSet.valueColors = null;
        _dataSet.label = "DataSet";
        _dataSet.axisDependency = 1;
        _dataSet.highlightEnabled = true;
        _dataSet.form = 3;
        _dataSet.formSize = Float.NaN;
        _dataSet.formLineWidth = Float.NaN;
        _dataSet.drawValues = true;
        _dataSet.iconsOffset = new MPPointF(0);
        _dataSet.valueTextSize = 17.0f;
        _dataSet.visible = true;
        _dataSet.colors = new ArrayList<>();
        _dataSet.valueColors = new ArrayList<>();
        // This single colour is replaced later by dataSetColors.
        _dataSet.colors.add(Color.rgb(140, 234, 255));
        _dataSet.valueColors.add(Color.BLACK);
        _dataSet.label = "Notifications";
        _dataSet.yMax = -3.4028235E38F;
        _dataSet.yMin = Float.MAX_VALUE;
        _dataSet.xMax = -3.4028235E38F;
        _dataSet.xMin = Float.MAX_VALUE;
        _dataSet.entries = dataValues;
        if (!_dataSet.entries.isEmpty()) {
            _dataSet.yMax = -3.4028235E38F;
            _dataSet.yMin = Float.MAX_VALUE;
            _dataSet.xMax = -3.4028235E38F;
            _dataSet.xMin = Float.MAX_VALUE;
            // The extremes start at -Float.MAX_VALUE and Float.MAX_VALUE, so the first value
            // replaces both. With no entries they keep those starting values. Null entries are
            // skipped.
            for (Entry entry : dataValues) {
                BaseEntry baseEntry = (BaseEntry) entry;
                if (baseEntry == null) {
                    continue;
                }
                float f = baseEntry.y;
                if (f < _dataSet.yMin) {
                    _dataSet.yMin = f;
                }
                if (f > _dataSet.yMax) {
                    _dataSet.yMax = f;
                }
            }
        }
        _dataSet.selectionShift = 18.0f;
        _dataSet.valueLineColor = Color.BLACK;
        _dataSet.valueLineWidth = 1.0f;
        _dataSet.valueLinePart1OffsetPercentage = 75.0f;
        _dataSet.valueLinePart1Length = 0.3f;
        _dataSet.valueLinePart2Length = 0.4f;
        _dataSet.valueLineVariableLength = true;
        _dataSet.yValuePosition = 2;
        _dataSet.xValuePosition = 2;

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

        _dataSet.colors = dataSetColors;


        PieDataSet[] dataSets = new PieDataSet[]{_dataSet};

        PieDataSet dataSet = dataSets[0];

        ChartData chartData = new PieData();
        // Bounds start at the extreme values and are narrowed over the single data set below.
        chartData.yMax = -3.4028235E38F;
        chartData.yMin = Float.MAX_VALUE;
        chartData.xMax = -3.4028235E38F;
        chartData.xMin = Float.MAX_VALUE;
        chartData.leftAxisMax = -3.4028235E38F;
        chartData.leftAxisMin = Float.MAX_VALUE;
        chartData.rightAxisMax = -3.4028235E38F;
        chartData.rightAxisMin = Float.MAX_VALUE;

        ArrayList<IDataSet> dataSetList = new ArrayList<>();
        dataSetList.add(dataSet);
        chartData.dataSets = dataSetList;

        chartData.yMax = -3.4028235E38F;
        chartData.yMin = Float.MAX_VALUE;
        chartData.xMax = -3.4028235E38F;
        chartData.xMin = Float.MAX_VALUE;

        for (IDataSet dataSetEntry : dataSetList) {
            DataSet dataSetTwo = (DataSet) dataSetEntry;

            if (chartData.yMax < dataSetTwo.yMax) {
                chartData.yMax = dataSetTwo.yMax;
            }

            if (chartData.yMin > dataSetTwo.yMin) {
                chartData.yMin = dataSetTwo.yMin;
            }

            if (chartData.xMax < dataSetTwo.xMax) {
                chartData.xMax = dataSetTwo.xMax;
            }

            if (chartData.xMin > dataSetTwo.xMin) {
                chartData.xMin = dataSetTwo.xMin;
            }

            if (dataSetTwo.axisDependency == 1) {
                if (chartData.leftAxisMax < dataSetTwo.yMax) {
                    chartData.leftAxisMax = dataSetTwo.yMax;
                }
                if (chartData.leftAxisMin > dataSetTwo.yMin) {
                    chartData.leftAxisMin = dataSetTwo.yMin;
                }
            } else {
                if (chartData.rightAxisMax < dataSetTwo.yMax) {
                    chartData.rightAxisMax = dataSetTwo.yMax;
                }
                if (chartData.rightAxisMin > dataSetTwo.yMin) {
                    chartData.rightAxisMin = dataSetTwo.yMin;
                }
            }
        }

        // These four bounds are reset here and recomputed in the loops that follow, replacing the
        // values from the loop above.
        chartData.leftAxisMax = -3.4028235E38F;
        chartData.leftAxisMin = Float.MAX_VALUE;
        chartData.rightAxisMax = -3.4028235E38F;
        chartData.rightAxisMin = Float.MAX_VALUE;

        IDataSet searchedEntry = null;
        for (IDataSet entry : dataSetList) {
            if (((DataSet) entry).axisDependency == 1) {
                searchedEntry = entry;
                break;
            }
        }
        if (searchedEntry != null) {
            DataSet dSet = (DataSet) searchedEntry;
            chartData.leftAxisMax = dSet.yMax;
            chartData.leftAxisMin = dSet.yMin;
            for (IDataSet a : dataSetList) {
                DataSet dataSet1 = (DataSet) a;
                if (dataSet1.axisDependency != 1) {
                    continue;
                }
                if (dataSet1.yMin < chartData.leftAxisMin) {
                    chartData.leftAxisMin = dataSet1.yMin;
                }
                if (dataSet1.yMax > chartData.leftAxisMax) {
                    chartData.leftAxisMax = dataSet1.yMax;
                }
            }
        }

        IDataSet searchedEntrySecond = null;
        for (IDataSet entry : dataSetList) {
            if (((DataSet) entry).axisDependency == 2) {
                searchedEntrySecond = entry;
                break;
            }
        }
        if (searchedEntrySecond != null) {
            DataSet dSet = (DataSet) searchedEntrySecond;
            chartData.rightAxisMax = dSet.yMax;
            chartData.rightAxisMin = dSet.yMin;
            for (IDataSet a : dataSetList) {
                DataSet dataSet1 = (DataSet) a;
                if (dataSet1.axisDependency != 2) {
                    continue;
                }
                if (dataSet1.yMin < chartData.rightAxisMin) {
                    chartData.rightAxisMin = dataSet1.yMin;
                }
                if (dataSet1.yMax > chartData.rightAxisMax) {
                    chartData.rightAxisMax = dataSet1.yMax;
                }
            }
        }

        PercentFormatter formatter = new PercentFormatter();
        // Prints one decimal place with grouping, for example 12345.67 as "12,345.7". Separators
        // depend on the locale.
        formatter.decimalFormat = new DecimalFormat("###,###,##0.0");
        for (IDataSet a : (List<IDataSet>) chartData.dataSets) {
            DataSet set = (DataSet) a;
            ((DataSet) set).valueFormatter = formatter;
        }

        for (IDataSet a : (List<IDataSet>) chartData.dataSets) {
            DataSet set = (DataSet) a;
            set.valueTextSize = Utils.convertDpToPixel(15.0f);
        }

        Typeface tf = Typeface.DEFAULT_BOLD;
        for (IDataSet a : (List<IDataSet>) chartData.dataSets) {
            DataSet set = (DataSet) a;
            set.valueTypeface = tf;
        }

        BoxStore boxStore0 = MyApplication.boxStore;
        int isAutoTheme0 = AppServices.getPreferences().getInt("isAutoTheme", 1);
        // Label colour uses the same setting as the theme: 1 follows night mode, 2 gives white and
        // 3 gives black. Any other value leaves the chart's defaults, even though the theme treats
        // it as light.
        switch (isAutoTheme0) {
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
