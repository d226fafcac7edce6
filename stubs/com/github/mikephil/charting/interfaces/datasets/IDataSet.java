// Stand-in for MPAndroidChart's IDataSet (not served): the data-set interface.
package com.github.mikephil.charting.interfaces.datasets;

public interface IDataSet {
}
