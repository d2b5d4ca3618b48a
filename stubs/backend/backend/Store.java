// Stand-in for the college web service, which cannot be had: its data, in memory, seeded from stubs/backend/seed.json.
package backend;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** What the service knows. Every "file" field holds a path under the service ("files/ID/NAME") or "". */
public class Store {

    public static class School {
        public String school_id, school_name, college_name, college_address, college_email, college_phone,
                college_city, college_zipcode, college_trust_name, owner_name, college_about_school;
    }

    public static class Named {
        public String id, name;
    }

    public static class ClassRow {
        public String id, name, department_id;
    }

    public static class Subject {
        public String id, name, department_id, class_id;
    }

    public static class Year {
        public String id, year;
    }

    public static class User {
        public String user_id, user_type_id, school_id, email, password, username, first_name, last_name, phone;
        public String department_id, class_id, division_id, subject_id, roll_no, prn_no, zipcode;
        public String stud_batch_no, stud_shift_no, stud_eligibility_no, profile_pic, device_token;
        public String otp;
        public boolean otpVerified;

        public boolean isTeacher() {
            return "3".equals(user_type_id);
        }

        public boolean isStudent() {
            return "4".equals(user_type_id);
        }

        public String fullname() {
            return (Api.nz(first_name) + " " + Api.nz(last_name)).trim();
        }
    }

    public static class Slot {
        public String table_id, days, from_time, to_time, subject_id, teacher_id, department_id, class_id, division_id, shift;
    }

    public static class ExamSchedule {
        public String id, level, kind, title, department_id, file;
    }

    public static class Mark {
        public String user_id, exam_title, subject_id, total_marks, obtained_marks;
    }

    public static class UniversityResult {
        public String id, user_id, result_title, file;
    }

    public static class Paper {
        public String id, type, department_id, syllabus_id, year, title, file;
    }

    /** One lecture's attendance: who of the class and division was present. */
    public static class Attendance {
        public String id, todays_date, lecttypes, subject_id, department_id, class_id, division_id, teacher_id;
        public List<String> present = new ArrayList<>();
    }

    public static class Note {
        public String id, user_id, school_id, department_id, class_id, division_id, subject_id, title, description, createddate, file;
    }

    /** A note with the dates it is to be done between. */
    public static class Assignment extends Note {
        public String start_date, end_date;
    }

    public static class Notice {
        public String id, user_id, school_id, department_id, class_id, division_id, subject_id, notice_type;
        public String title, description, end_date, createddate, file;
    }

    public static class Event {
        public String event_id, user_id, school_id, title, description, start_date, end_date, file;
        public List<String> attendees = new ArrayList<>();
    }

    public static class Document {
        public String id, user_id, school_id, file_title, date, file;
    }

    public static class Notification {
        public String user_id, noti_type, noti_title, noti_crDate;
    }

    public static class Blob {
        public final String name;
        public final byte[] bytes;

        public Blob(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    static class Seed {
        School school;
        List<Named> departments, divisions, lecttypes, patterns;
        List<ClassRow> classes;
        List<Subject> subjects;
        List<Year> years;
        List<User> users;
        User signup_defaults;
        List<Slot> timetable;
        List<ExamSchedule> exam_schedules;
        List<Mark> college_marks;
        List<UniversityResult> university_results;
        List<Paper> question_papers;
    }

    public School school;
    public User signupDefaults;
    public final List<Named> departments = new ArrayList<>(), divisions = new ArrayList<>(), lecttypes = new ArrayList<>(), patterns = new ArrayList<>();
    public final List<ClassRow> classes = new ArrayList<>();
    public final List<Subject> subjects = new ArrayList<>();
    public final List<Year> years = new ArrayList<>();
    public final List<User> users = new ArrayList<>();
    public final List<Slot> timetable = new ArrayList<>();
    public final List<ExamSchedule> examSchedules = new ArrayList<>();
    public final List<Mark> collegeMarks = new ArrayList<>();
    public final List<UniversityResult> universityResults = new ArrayList<>();
    public final List<Paper> questionPapers = new ArrayList<>();

    public final List<Attendance> attendance = new ArrayList<>();
    public final List<Note> notes = new ArrayList<>();
    public final List<Assignment> assignments = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<Event> events = new ArrayList<>();
    public final List<Document> documents = new ArrayList<>();
    public final List<Notification> notifications = new ArrayList<>();
    /** Password-reset tokens mailed by the forgotten-password method, to the user id. */
    public final Map<String, String> resetTokens = new LinkedHashMap<>();
    /** Uploaded and seeded files by path ("files/ID/NAME"). */
    public final Map<String, Blob> files = new LinkedHashMap<>();
    private int nextId;

    synchronized void load(String seedJson) {
        Seed s = new Gson().fromJson(seedJson, Seed.class);
        for (List<?> l : List.of(departments, divisions, lecttypes, patterns, classes, subjects, years, users, timetable,
                examSchedules, collegeMarks, universityResults, questionPapers, attendance, notes, assignments, notices,
                events, documents, notifications)) {
            l.clear();
        }
        resetTokens.clear();
        files.clear();
        nextId = 1001;
        school = s.school;
        signupDefaults = s.signup_defaults != null ? s.signup_defaults : new User();
        addAll(departments, s.departments);
        addAll(divisions, s.divisions);
        addAll(lecttypes, s.lecttypes);
        addAll(patterns, s.patterns);
        addAll(classes, s.classes);
        addAll(subjects, s.subjects);
        addAll(years, s.years);
        addAll(users, s.users);
        addAll(timetable, s.timetable);
        addAll(examSchedules, s.exam_schedules);
        addAll(collegeMarks, s.college_marks);
        addAll(universityResults, s.university_results);
        addAll(questionPapers, s.question_papers);
        for (User u : users) {
            u.profile_pic = seedFile(u.user_id, u.profile_pic, u.fullname());
        }
        for (ExamSchedule e : examSchedules) {
            e.file = seedFile(e.id, e.file, e.title);
        }
        for (UniversityResult r : universityResults) {
            r.file = seedFile(r.id, r.file, r.result_title);
        }
        for (Paper p : questionPapers) {
            p.file = seedFile(p.id, p.file, p.title);
        }
    }

    private static <T> void addAll(List<T> to, List<T> from) {
        if (from != null) {
            to.addAll(from);
        }
    }

    synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** Keeps the bytes under "files/ID/NAME" and returns that path. */
    synchronized String keep(String id, String name, byte[] bytes) {
        String clean = name == null ? "" : name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1).trim();
        String path = "files/" + id + "/" + (clean.isEmpty() ? "file" : clean);
        files.put(path, new Blob(clean, bytes));
        return path;
    }

    private String seedFile(String id, String name, String title) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        String lower = name.toLowerCase();
        byte[] bytes = lower.endsWith(".pdf") ? pdf(title)
                : lower.endsWith(".png") ? png(160, 120, name.hashCode())
                : title.getBytes(StandardCharsets.UTF_8);
        return keep(id, name, bytes);
    }

    // Look-ups

    public synchronized User user(String id) {
        return users.stream().filter(u -> u.user_id.equals(id)).findFirst().orElse(null);
    }

    public synchronized User userByEmail(String email) {
        return users.stream().filter(u -> u.email != null && u.email.equalsIgnoreCase(email == null ? "" : email.trim()))
                .findFirst().orElse(null);
    }

    /** The bytes of a file, given its URL or its path. */
    public synchronized byte[] file(String urlOrPath) {
        int at = urlOrPath.indexOf("files/");
        Blob b = at < 0 ? null : files.get(urlOrPath.substring(at));
        return b == null ? null : b.bytes;
    }

    String departmentName(String id) {
        return departments.stream().filter(d -> d.id.equals(id)).map(d -> d.name).findFirst().orElse("");
    }

    String className(String id) {
        return classes.stream().filter(c -> c.id.equals(id)).map(c -> c.name).findFirst().orElse("");
    }

    String divisionName(String id) {
        return divisions.stream().filter(d -> d.id.equals(id)).map(d -> d.name).findFirst().orElse("");
    }

    Subject subject(String id) {
        return subjects.stream().filter(s -> s.id.equals(id)).findFirst().orElse(null);
    }

    String subjectName(String id) {
        Subject s = subject(id);
        return s == null ? "" : s.name;
    }

    // Seeded files: small valid documents made at start.

    static byte[] png(int w, int h, int seed) {
        try {
            int r = 80 + (seed & 0x7f), g = 80 + ((seed >> 8) & 0x7f), b = 80 + ((seed >> 16) & 0x7f);
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    boolean edge = x < 4 || y < 4 || x >= w - 4 || y >= h - 4 || (y / 10) % 3 == 0 && x > 16 && x < w - 16;
                    raw.write(edge ? 255 : r);
                    raw.write(edge ? 255 : g);
                    raw.write(edge ? 255 : b);
                }
            }
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                raw.writeTo(z);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    static byte[] pdf(String title) {
        String text = title.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String content = "BT /F1 18 Tf 72 770 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            pdf.append(String.format("%010d 00000 n \n", off));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
