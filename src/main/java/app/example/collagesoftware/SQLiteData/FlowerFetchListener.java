/*
 * Receives attendance rows one by one, then the full list, then the signal to hide the dialog.
 */
package app.example.collagesoftware.SQLiteData;

import app.example.collagesoftware.model.AttendanceClass;

import java.util.List;

public interface FlowerFetchListener {
    void onDeliverFlower(AttendanceClass flower);
    void onDeliverAllFlowers(List<AttendanceClass> flowers);
    void onHideDialog();
}
