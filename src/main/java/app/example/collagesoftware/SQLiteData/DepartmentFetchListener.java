/*
 * Callback contract for delivering lookup data. Department, division, class, subject and
 * attendance type each have one method that receives a single item and one that receives a full
 * list. onHideDialog takes no arguments and signals the implementer separately from any data
 * delivery.
 */
package app.example.collagesoftware.SQLiteData;

import app.example.collagesoftware.model.ClassClass;
import app.example.collagesoftware.model.DepartmentClass;
import app.example.collagesoftware.model.DivisionClass;
import app.example.collagesoftware.model.LPAttendanceClass;
import app.example.collagesoftware.model.SubjectClass;

import java.util.List;

public interface DepartmentFetchListener {
    void onDeliverDepartment(DepartmentClass departmentClass);
    void onDeliverAllDepartment(List<DepartmentClass> departmentClassList);

    void onDeliverDivision(DivisionClass divisionClass);
    void onDeliverAllDivision(List<DivisionClass> divisionClassList);

    void onDeliverClass(ClassClass classClass);
    void onDeliverAllCLass(List<ClassClass> classClassList);

    void onDeliverSubject(SubjectClass subjectClass);
    void onDeliverAllSubject(List<SubjectClass> subjectClassList);

    void onDeliverAttendanceType(LPAttendanceClass lpAttendanceClass);
    void onDeliverAllAttendanceType(List<LPAttendanceClass> lpAttendanceClassList);

    void onHideDialog();
}
