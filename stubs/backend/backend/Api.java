// Stand-in for the college web service, which cannot be had: the 46 methods the app calls, worked out from the store.
package backend;

import backend.Store.Assignment;
import backend.Store.Attendance;
import backend.Store.Document;
import backend.Store.Event;
import backend.Store.Note;
import backend.Store.Notice;
import backend.Store.Notification;
import backend.Store.Slot;
import backend.Store.Subject;
import backend.Store.User;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

/** Each method reads the request's keys and answers {"status":"Success","result":{..}} or a refusal. */
class Api {

    record Upload(String name, byte[] bytes) {
    }

    /** A refusal: answered as {"status":"Failure","result":{"errors":{..}}}; "message" always holds the text. */
    static class Refusal extends RuntimeException {
        final Map<String, String> errors = new LinkedHashMap<>();

        Refusal(String field, String text) {
            super(text);
            errors.put(field, text);
            errors.putIfAbsent("message", text);
        }
    }

    private static final List<String> DAYS = List.of("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final CollegeBackend backend;
    private final Store store;
    private final SecureRandom random = new SecureRandom();
    private Map<String, String> p;
    private Map<String, Upload> uploads;

    Api(CollegeBackend backend) {
        this.backend = backend;
        this.store = backend.store;
    }

    /** The JSON answer to "VERB path", or null when there is no such method. */
    String answer(String route, Map<String, String> params, Map<String, Upload> files) {
        synchronized (store) {
            p = params;
            uploads = files;
            Object result;
            try {
                Function<Api, Map<String, Object>> method = route(route);
                if (method == null) {
                    return null;
                }
                result = map("status", "Success", "result", method.apply(this));
            } catch (Refusal r) {
                result = map("status", "Failure", "result", map("errors", r.errors));
            }
            return GSON.toJson(result);
        }
    }

    private static Function<Api, Map<String, Object>> route(String route) {
        return switch (route) {
            case "POST user" -> Api::user;
            case "POST forgotPassword" -> Api::forgotPassword;
            case "GET passwordReset" -> Api::passwordReset;
            case "POST changePassword" -> Api::changePassword;
            case "POST updateProfile" -> Api::updateProfile;
            case "POST deleteDeviceToken" -> Api::deleteDeviceToken;
            case "GET allSpinner" -> Api::allSpinner;
            case "GET allSubjectName" -> Api::allSubjectName;
            case "GET changeTTSpinner" -> Api::changeTTSpinner;
            case "GET collegeInfo" -> Api::collegeInfo;
            case "GET attendance" -> Api::attendanceList;
            case "POST addAttendance" -> Api::addAttendance;
            case "GET attendanceCount" -> Api::attendanceCount;
            case "GET theoryAttendance" -> Api::subjectAttendance;
            case "POST addAssignment" -> Api::addAssignment;
            case "GET teacherAssignment" -> Api::teacherAssignments;
            case "GET studentAssignment" -> Api::studentAssignments;
            case "POST deleteAssignment" -> Api::deleteAssignment;
            case "POST addNotes" -> Api::addNotes;
            case "GET notes" -> Api::teacherNotes;
            case "GET studentNotes" -> Api::studentNotes;
            case "POST addNotice" -> Api::addNotice;
            case "GET notices" -> Api::notices;
            case "GET studentNotices" -> Api::studentNotices;
            case "POST deleteNotice" -> Api::deleteNotice;
            case "POST addEvent" -> Api::addEvent;
            case "GET events", "GET studentEvents" -> Api::events;
            case "POST addEventAttendance" -> Api::addEventAttendance;
            case "GET eventAttendance" -> Api::eventAttendance;
            case "POST deleteEvent" -> Api::deleteEvent;
            case "POST addDocument" -> Api::addDocument;
            case "GET documents" -> Api::documents;
            case "GET teachers" -> Api::teachers;
            case "GET notifications" -> Api::notifications;
            case "GET newTimeTable" -> Api::weekGrid;
            case "GET timeTable" -> Api::dayLists;
            case "POST updateTimeTable" -> Api::updateTimeTable;
            case "GET examSchedules" -> Api::examSchedules;
            case "GET collegeExam" -> Api::collegeExam;
            case "GET universityExam" -> Api::universityExam;
            case "GET questionPapers" -> Api::questionPapers;
            default -> null;
        };
    }

    // Account

    private Map<String, Object> user() {
        return switch (get("user")) {
            case "1" -> login();
            case "signup" -> signUp();
            case "otpverification" -> verifyOtp();
            case "setpassword" -> setPassword();
            default -> throw new Refusal("message", "Unknown request");
        };
    }

    private Map<String, Object> login() {
        String email = get("email"), password = get("password");
        if (email.isEmpty()) {
            throw new Refusal("email", "Please enter your email");
        }
        User u = store.userByEmail(email);
        if (u == null) {
            throw new Refusal("email", "No account with this email");
        }
        if (u.password == null) {
            throw new Refusal("password", "Registration is not finished: sign up and set your password first");
        }
        if (!u.password.equals(password)) {
            throw new Refusal("password", "Wrong password");
        }
        u.device_token = p.get("device_token");
        Map<String, Object> r = profile(u);
        r.put("message", "Welcome, " + u.fullname());
        return r;
    }

    private Map<String, Object> signUp() {
        String email = get("email"), phone = get("phone");
        Map<String, String> errors = new LinkedHashMap<>();
        User u = store.userByEmail(email);
        if (!validEmail(email)) {
            errors.put("email", "Please enter a valid email");
        } else if (u != null && u.password != null) {
            errors.put("email", "This email is already registered");
        }
        if (!phone.matches("\\d{10}")) {
            errors.put("phone", "Please enter a valid 10-digit mobile number");
        } else if (store.users.stream().anyMatch(o -> o != u && o.password != null && phone.equals(o.phone))) {
            errors.put("phone", "This mobile number is already registered");
        }
        refuseIf(errors);
        User n = u;
        if (n == null) {
            n = GSON.fromJson(GSON.toJson(store.signupDefaults), User.class);
            n.user_id = store.newId();
            n.email = email;
            n.username = email;
            store.users.add(n);
        }
        n.phone = phone;
        n.otp = String.format("%06d", random.nextInt(1_000_000));
        n.otpVerified = false;
        backend.mail(email, "your OTP is " + n.otp);
        return map("message", "An OTP has been sent to " + email, "userid", n.user_id, "email", email, "phone", phone);
    }

    private Map<String, Object> verifyOtp() {
        User u = store.userByEmail(get("email"));
        if (u == null || u.otp == null) {
            throw new Refusal("message", "No sign-up is waiting for this email");
        }
        if (!u.otp.equals(get("otp"))) {
            throw new Refusal("message", "The OTP is wrong");
        }
        u.otp = null;
        u.otpVerified = true;
        return map("message", "OTP verified", "userid", u.user_id, "email", u.email, "phone", nz(u.phone));
    }

    private Map<String, Object> setPassword() {
        User u = store.userByEmail(get("email"));
        if (u == null || !u.otpVerified) {
            throw new Refusal("message", "Verify the OTP sent to this email first");
        }
        String password = get("password");
        if (password.length() < 6) {
            throw new Refusal("password", "The password must be at least 6 characters");
        }
        u.password = password;
        u.otpVerified = false;
        return map("message", "Password set: you can log in now", "userid", u.user_id);
    }

    private Map<String, Object> forgotPassword() {
        User u = store.userByEmail(get("email"));
        if (u == null || u.password == null) {
            throw new Refusal("email", "No account with this email");
        }
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        store.resetTokens.put(token, u.user_id);
        backend.mail(u.email, "your password reset link " + backend.url() + "passwordReset?token=" + token + "&password=NEW_PASSWORD");
        String msg = "A password reset link has been sent to " + u.email;
        return map("message", msg, "Forgot_Password_User", map("msg", msg));
    }

    private Map<String, Object> passwordReset() {
        User u = store.user(store.resetTokens.getOrDefault(get("token"), ""));
        if (u == null) {
            throw new Refusal("message", "This reset link is not valid");
        }
        if (get("password").length() < 6) {
            throw new Refusal("password", "The password must be at least 6 characters");
        }
        u.password = get("password");
        store.resetTokens.remove(get("token"));
        return map("message", "Password changed");
    }

    private Map<String, Object> changePassword() {
        User u = needUser("user_id");
        if (!Objects.equals(u.password, get("old_password"))) {
            throw new Refusal("message", "The old password is wrong");
        }
        if (get("new_password").length() < 6) {
            throw new Refusal("message", "The new password must be at least 6 characters");
        }
        u.password = get("new_password");
        return map("message", "Password changed");
    }

    private Map<String, Object> updateProfile() {
        User u = needUser("user_id");
        checkSchool();
        String email = get("email"), phone = get("phone");
        Map<String, String> errors = new LinkedHashMap<>();
        if (get("first_name").length() < 2) {
            errors.put("first_name", "The first name must have at least 2 letters");
        }
        if (get("last_name").isEmpty()) {
            errors.put("last_name", "Please enter your last name");
        }
        User other = store.userByEmail(email);
        if (!validEmail(email)) {
            errors.put("email", "Please enter a valid email");
        } else if (other != null && other != u) {
            errors.put("email", "This email belongs to another account");
        }
        if (!phone.matches("\\d{10}")) {
            errors.put("phone", "Please enter a valid 10-digit mobile number");
        } else if (store.users.stream().anyMatch(o -> o != u && phone.equals(o.phone))) {
            errors.put("phone", "This mobile number belongs to another account");
        }
        refuseIf(errors);
        u.first_name = get("first_name");
        u.last_name = get("last_name");
        u.email = email;
        u.phone = phone;
        Upload pic = uploads.get("profile_pic");
        if (pic != null) {
            u.profile_pic = store.keep(store.newId(), pic.name(), pic.bytes());
        }
        return map("message", "Profile updated", "user_profile", profile(u));
    }

    private Map<String, Object> deleteDeviceToken() {
        needUser("user_id").device_token = null;
        return map("message", "Device token removed");
    }

    // Look-ups

    private Map<String, Object> allSpinner() {
        User u = needUser("user_id");
        checkSchool();
        return map("subjects", subjectRows(subjectsFor(u)),
                "departments", rows(store.departments, d -> map("department_id", d.id, "department_name", d.name)),
                "classes", rows(store.classes, c -> map("class_id", c.id, "class_name", c.name)),
                "divisions", rows(store.divisions, d -> map("division_id", d.id, "division_name", d.name)),
                "years", rows(store.years, y -> map("id", y.id, "year", y.year)),
                "patterns", rows(store.patterns, s -> map("id", s.id, "name", s.name)),
                "lecttypes", rows(store.lecttypes, l -> map("id", l.id, "name", l.name)));
    }

    private Map<String, Object> allSubjectName() {
        User u = needUser("user_id");
        checkSchool();
        return map("list", subjectRows(subjectsFor(u)));
    }

    private List<Subject> subjectsFor(User u) {
        if (!u.isStudent()) {
            return store.subjects;
        }
        return store.subjects.stream().filter(s -> s.class_id.equals(u.class_id)).toList();
    }

    private List<Map<String, Object>> subjectRows(List<Subject> subjects) {
        return rows(subjects, s -> map("subject_id", s.id, "subject_name", s.name));
    }

    private Map<String, Object> collegeInfo() {
        checkSchool();
        Store.School s = store.school;
        return map("school_id", s.school_id, "school_name", s.school_name, "college_name", s.college_name,
                "college_address", s.college_address, "college_email", s.college_email, "college_phone", s.college_phone,
                "college_city", s.college_city, "college_zipcode", s.college_zipcode,
                "college_trust_name", s.college_trust_name, "owner_name", s.owner_name,
                "college_about_school", s.college_about_school);
    }

    private Map<String, Object> teachers() {
        checkSchool();
        List<User> teachers = store.users.stream().filter(User::isTeacher)
                .sorted(Comparator.comparing(User::fullname)).toList();
        return map("list", rows(teachers, t -> {
            Map<String, Object> row = map("first_name", nz(t.first_name), "last_name", nz(t.last_name),
                    "email", nz(t.email), "phone", nz(t.phone));
            if (!nz(t.profile_pic).isEmpty()) {
                row.put("profile_pic", url(t.profile_pic));
            }
            return row;
        }));
    }

    // Attendance

    private Map<String, Object> attendanceList() {
        needUser("user_id");
        checkSchool();
        String dept = known("department_id"), cls = known("class_id"), div = known("division_id");
        List<User> students = studentsOf(dept, cls, div);
        return map("list", rows(students, s -> map("user_id", Integer.parseInt(s.user_id), "roll_no", nz(s.roll_no),
                "fullname", s.fullname(), "department_id", dept, "class_id", cls, "division_id", div,
                "subject_id", get("subject_id"), "todays_date", get("date"), "lecttypes", get("lecttypes"))));
    }

    private Map<String, Object> addAttendance() {
        User teacher = needUser("teacher_id");
        checkSchool();
        String dept = known("department_id"), cls = known("class_id"), div = known("division_id");
        String subject = known("subject_id"), type = known("lecttypes");
        LocalDate date = date("todays_date", "Please select the date");
        if (date.isAfter(LocalDate.now())) {
            throw new Refusal("message", "Attendance cannot be taken for a future date");
        }
        List<User> students = studentsOf(dept, cls, div);
        List<String> present = new ArrayList<>();
        for (String id : get("user_id").split(",")) {
            String sid = id.trim();
            if (sid.isEmpty() || present.contains(sid)) {
                continue;
            }
            if (students.stream().noneMatch(s -> s.user_id.equals(sid))) {
                throw new Refusal("message", "Student " + sid + " is not in this class and division");
            }
            present.add(sid);
        }
        store.attendance.removeIf(a -> a.todays_date.equals(date.toString()) && a.lecttypes.equals(type)
                && a.subject_id.equals(subject) && a.class_id.equals(cls) && a.division_id.equals(div));
        Attendance a = new Attendance();
        a.id = store.newId();
        a.todays_date = date.toString();
        a.lecttypes = type;
        a.subject_id = subject;
        a.department_id = dept;
        a.class_id = cls;
        a.division_id = div;
        a.teacher_id = teacher.user_id;
        a.present = present;
        store.attendance.add(a);
        return map("message", "Attendance saved: " + present.size() + " of " + students.size() + " students present");
    }

    private Map<String, Object> attendanceCount() {
        User u = needStudent();
        int[] c = count(u, null, null);
        return map("percent", String.valueOf(percent(c)),
                "status", c[1] == 0 ? "No lectures yet" : c[0] + " of " + c[1] + " lectures attended");
    }

    private Map<String, Object> subjectAttendance() {
        User u = needStudent();
        String type = known("lecttypes");
        List<Subject> subjects = subjectsFor(u);
        return map("List", rows(subjects, s -> map("subject_name", s.name, "percent", String.valueOf(percent(count(u, s.id, type))))));
    }

    /** {present, all} lectures recorded for the student's class and division, optionally of one subject and lecture type. */
    private int[] count(User u, String subject, String type) {
        int present = 0, all = 0;
        for (Attendance a : store.attendance) {
            if (a.class_id.equals(nz(u.class_id)) && a.division_id.equals(nz(u.division_id))
                    && (subject == null || a.subject_id.equals(subject)) && (type == null || a.lecttypes.equals(type))) {
                all++;
                present += a.present.contains(u.user_id) ? 1 : 0;
            }
        }
        return new int[]{present, all};
    }

    private static int percent(int[] c) {
        return c[1] == 0 ? 0 : Math.round(100f * c[0] / c[1]);
    }

    private List<User> studentsOf(String dept, String cls, String div) {
        return store.users.stream().filter(u -> u.isStudent() && dept.equals(u.department_id) && cls.equals(u.class_id)
                        && div.equals(u.division_id))
                .sorted(Comparator.comparing((User u) -> number(u.roll_no)).thenComparing(User::fullname)).toList();
    }

    // Assignments

    private Map<String, Object> addAssignment() {
        User u = needUser("user_id");
        checkSchool();
        String title = need("title", "Please enter the title");
        String dept = known("department_id"), cls = known("class_id"), div = known("division_id");
        known("subject_id");
        LocalDate start = date("start_date", "Please select the start date"), end = date("end_date", "Please select the end date");
        if (end.isBefore(start)) {
            throw new Refusal("message", "The end date must not be before the start date");
        }
        Assignment a = classPost(new Assignment(), u, title, needFile());
        a.start_date = start.toString();
        a.end_date = end.toString();
        store.assignments.add(a);
        notify(withAuthor(u, studentsOf(dept, cls, div)), "Assignment", title);
        return map("message", "Assignment added", "userid", u.user_id);
    }

    private Map<String, Object> teacherAssignments() {
        return assignmentList(ofClass(store.assignments));
    }

    private Map<String, Object> studentAssignments() {
        checkSchool();
        return assignmentList(ofSubject(store.assignments));
    }

    private Map<String, Object> assignmentList(List<Assignment> list) {
        return map("list", rows(newestFirst(list), a -> map("assignment_id", a.id, "user_id", a.user_id,
                "title", a.title, "description", a.description, "start_date", a.start_date, "end_date", a.end_date,
                "createddate", a.createddate, "file", url(a.file))));
    }

    private Map<String, Object> deleteAssignment() {
        if (!store.assignments.removeIf(a -> a.id.equals(get("assignment_id")))) {
            throw new Refusal("message", "This assignment no longer exists");
        }
        return map("message", "Assignment deleted");
    }

    // Notes

    private Map<String, Object> addNotes() {
        User u = needUser("user_id");
        checkSchool();
        String title = need("title", "Please enter the title");
        String dept = known("department_id"), cls = known("class_id"), div = known("division_id");
        known("subject_id");
        store.notes.add(classPost(new Note(), u, title, needFile()));
        notify(withAuthor(u, studentsOf(dept, cls, div)), "Notes", title);
        return map("message", "Notes added", "userid", u.user_id);
    }

    private Map<String, Object> teacherNotes() {
        return noteList(ofClass(store.notes));
    }

    private Map<String, Object> studentNotes() {
        checkSchool();
        return noteList(ofSubject(store.notes));
    }

    private Map<String, Object> noteList(List<Note> list) {
        return map("list", rows(newestFirst(list), n -> map("title", n.title, "description", n.description,
                "createddate", n.createddate, "subject_name", store.subjectName(n.subject_id), "file", url(n.file))));
    }

    /** Fills what a note and an assignment share from the checked request, and keeps the file. */
    private <T extends Note> T classPost(T post, User u, String title, Upload file) {
        post.id = store.newId();
        post.user_id = u.user_id;
        post.school_id = u.school_id;
        post.department_id = get("department_id");
        post.class_id = get("class_id");
        post.division_id = get("division_id");
        post.subject_id = get("subject_id");
        post.title = title;
        post.description = nz(p.get("description"));
        post.createddate = LocalDate.now().toString();
        post.file = store.keep(post.id, file.name(), file.bytes());
        return post;
    }

    /** The posts of the subject, department, class and division asked for. */
    private <T extends Note> List<T> ofClass(List<T> posts) {
        return posts.stream().filter(n -> n.subject_id.equals(get("subject_id")) && n.department_id.equals(get("department_id"))
                && n.class_id.equals(get("class_id")) && n.division_id.equals(get("division_id"))).toList();
    }

    private <T extends Note> List<T> ofSubject(List<T> posts) {
        return posts.stream().filter(n -> n.subject_id.equals(get("subject_id"))).toList();
    }

    // Notices

    private Map<String, Object> addNotice() {
        User u = needUser("user_id");
        checkSchool();
        String title = need("title", "Please enter the title");
        String type = switch (get("notice_type").toLowerCase()) {
            case "", "all" -> "All";
            case "student", "students" -> "Student";
            case "teacher", "teachers" -> "Teachers";
            default -> throw new Refusal("message", "Please choose who the notice is for");
        };
        String dept = orAll("department_id"), cls = orAll("class_id"), div = orAll("division_id");
        String end = "";
        if (!get("end_date").isEmpty()) {
            LocalDate d = date("end_date", "Please select the end date");
            if (d.isBefore(LocalDate.now())) {
                throw new Refusal("message", "The end date has passed");
            }
            end = d.toString();
        }
        Notice n = new Notice();
        n.id = store.newId();
        n.user_id = u.user_id;
        n.school_id = u.school_id;
        n.department_id = dept;
        n.class_id = cls;
        n.division_id = div;
        n.subject_id = store.subject(get("subject_id")) == null ? "0" : get("subject_id");
        n.notice_type = type;
        n.title = title;
        n.description = nz(p.get("description"));
        n.end_date = end;
        n.createddate = LocalDate.now().toString();
        Upload file = uploads.get("file");
        n.file = file == null ? "" : store.keep(n.id, file.name(), file.bytes());
        store.notices.add(n);
        List<User> concerned = store.users.stream().filter(x -> x == u || seesNotice(x, n)).toList();
        notify(concerned, "Notice", title);
        return map("message", "Notice posted", "userid", u.user_id);
    }

    private boolean seesNotice(User u, Notice n) {
        if (!current(n) || !Objects.equals(u.school_id, n.school_id)) {
            return false;
        }
        if (u.isTeacher()) {
            return !n.notice_type.equals("Student");
        }
        return u.isStudent() && !n.notice_type.equals("Teachers") && forAll(n.department_id, u.department_id)
                && forAll(n.class_id, u.class_id) && forAll(n.division_id, u.division_id);
    }

    private static boolean current(Notice n) {
        return n.end_date.isEmpty() || !LocalDate.parse(n.end_date).isBefore(LocalDate.now());
    }

    private static boolean forAll(String noticeId, String id) {
        return noticeId.equals("0") || noticeId.equals(id);
    }

    private Map<String, Object> notices() {
        checkSchool();
        String dept = get("department_id"), cls = get("class_id"), div = get("division_id");
        return noticeList(store.notices.stream().filter(n -> current(n) && matches(n.department_id, dept)
                && matches(n.class_id, cls) && matches(n.division_id, div)).toList());
    }

    private static boolean matches(String noticeId, String asked) {
        return noticeId.equals("0") || asked.isEmpty() || asked.equals("0") || noticeId.equals(asked);
    }

    private Map<String, Object> studentNotices() {
        User u = needUser("user_id");
        checkSchool();
        return noticeList(store.notices.stream().filter(n -> seesNotice(u, n)).toList());
    }

    private Map<String, Object> noticeList(List<Notice> list) {
        return map("list", rows(newestFirst(list), n -> map("id", n.id, "user_id", n.user_id, "title", n.title,
                "description", n.description, "end_date", n.end_date, "file", url(n.file))));
    }

    private Map<String, Object> deleteNotice() {
        if (!store.notices.removeIf(n -> n.id.equals(get("id")))) {
            throw new Refusal("message", "This notice no longer exists");
        }
        return map("message", "Notice deleted");
    }

    // Events

    private Map<String, Object> addEvent() {
        User u = needUser("user_id");
        checkSchool();
        String title = need("title", "Please enter the title");
        LocalDate start = date("start_date", "Please select the start date"), end = date("end_date", "Please select the end date");
        if (end.isBefore(start)) {
            throw new Refusal("message", "The end date must not be before the start date");
        }
        Event e = new Event();
        e.event_id = store.newId();
        e.user_id = u.user_id;
        e.school_id = u.school_id;
        e.title = title;
        e.description = nz(p.get("description"));
        e.start_date = start.toString();
        e.end_date = end.toString();
        Upload file = uploads.get("file");
        e.file = file == null ? "" : store.keep(e.event_id, file.name(), file.bytes());
        store.events.add(e);
        return map("message", "Event added", "userid", u.user_id);
    }

    private Map<String, Object> events() {
        User u = needUser("user_id");
        checkSchool();
        return map("list", rows(newestFirst(store.events.stream().filter(e -> Objects.equals(e.school_id, u.school_id)).toList()),
                e -> map("event_id", e.event_id, "title", e.title, "description", e.description,
                        "start_date", e.start_date, "end_date", e.end_date, "file", url(e.file),
                        "attendee", String.valueOf(e.attendees.contains(u.user_id)),
                        "school_id", e.school_id, "school_name", store.school.school_name)));
    }

    private Map<String, Object> addEventAttendance() {
        User u = needUser("user_id");
        checkSchool();
        Event e = needEvent();
        if (e.attendees.contains(u.user_id)) {
            throw new Refusal("message", "You are already registered for this event");
        }
        e.attendees.add(u.user_id);
        return map("message", "You are registered for " + e.title, "userid", u.user_id);
    }

    private Map<String, Object> eventAttendance() {
        checkSchool();
        List<User> people = needEvent().attendees.stream().map(store::user).filter(Objects::nonNull).toList();
        return map("list", rows(people, x -> map("first_name", nz(x.first_name), "last_name", nz(x.last_name),
                "email", nz(x.email), "phone", nz(x.phone), "school_name", store.school.school_name)));
    }

    private Map<String, Object> deleteEvent() {
        store.events.remove(needEvent());
        return map("message", "Event deleted");
    }

    private Event needEvent() {
        return store.events.stream().filter(e -> e.event_id.equals(get("event_id"))).findFirst()
                .orElseThrow(() -> new Refusal("message", "This event no longer exists"));
    }

    // Documents and notifications

    private Map<String, Object> addDocument() {
        User u = needUser("user_id");
        checkSchool();
        String title = need("file_title", "Please enter the document name");
        Upload file = needFile();
        Document d = new Document();
        d.id = store.newId();
        d.user_id = u.user_id;
        d.school_id = u.school_id;
        d.file_title = title;
        d.date = LocalDate.now().toString();
        d.file = store.keep(d.id, file.name(), file.bytes());
        store.documents.add(d);
        return map("message", "Document uploaded", "user_id", u.user_id);
    }

    private Map<String, Object> documents() {
        User u = needUser("user_id");
        checkSchool();
        return map("list", rows(newestFirst(store.documents.stream().filter(d -> d.user_id.equals(u.user_id)).toList()),
                d -> map("file_title", d.file_title, "date", d.date, "file", url(d.file))));
    }

    private void notify(List<User> users, String type, String title) {
        String now = LocalDateTime.now().format(DATE_TIME);
        for (User u : users) {
            Notification n = new Notification();
            n.user_id = u.user_id;
            n.noti_type = type;
            n.noti_title = title;
            n.noti_crDate = now;
            store.notifications.add(n);
        }
    }

    private static List<User> withAuthor(User author, List<User> users) {
        List<User> all = new ArrayList<>(users);
        if (!all.contains(author)) {
            all.add(0, author);
        }
        return all;
    }

    private Map<String, Object> notifications() {
        User u = needUser("user_id");
        return map("List", rows(newestFirst(store.notifications.stream().filter(n -> n.user_id.equals(u.user_id)).toList()),
                n -> map("noti_type", n.noti_type, "noti_title", n.noti_title, "noti_crDate", n.noti_crDate)));
    }

    // Timetable

    /** The slots a teacher gives ("Show") or a student attends ("StudentShow", in the shift asked or the student's own). */
    private List<Slot> slots(boolean checkShift) {
        User u = needUser("user_id");
        checkSchool();
        List<Slot> slots;
        switch (get("action")) {
            case "Show" -> slots = store.timetable.stream().filter(s -> s.teacher_id.equals(u.user_id)).toList();
            case "StudentShow" -> {
                String shift = checkShift && !get("shift").isEmpty() ? get("shift") : nz(u.stud_shift_no);
                slots = store.timetable.stream().filter(s -> s.class_id.equals(u.class_id) && s.division_id.equals(u.division_id)
                        && (shift.isEmpty() || s.shift.equals(shift))).toList();
            }
            default -> throw new Refusal("message", "Unknown timetable request");
        }
        return slots.stream().sorted(Comparator.comparing((Slot s) -> DAYS.indexOf(s.days)).thenComparing(s -> s.from_time)).toList();
    }

    private Map<String, Object> weekGrid() {
        boolean teacher = get("action").equals("Show");
        Map<String, Map<String, Object>> rowsBySlot = new TreeMap<>();
        String[] keys = {"Mon", "Tue", "Wed", "Thur", "Fri", "Sat"};
        for (Slot s : slots(true)) {
            String time = s.from_time + " - " + s.to_time;
            Map<String, Object> row = rowsBySlot.computeIfAbsent(time, t -> map("time_slot", t));
            String cell = store.subjectName(s.subject_id) + " (" + (teacher
                    ? store.className(s.class_id) + " " + store.divisionName(s.division_id)
                    : teacherName(s.teacher_id)) + ")";
            row.merge(keys[DAYS.indexOf(s.days)], cell, (a, b) -> a + ", " + b);
        }
        return map("times", new ArrayList<>(rowsBySlot.values()));
    }

    private Map<String, Object> dayLists() {
        List<Slot> slots = slots(false);
        Map<String, Object> r = new LinkedHashMap<>();
        for (String day : DAYS) {
            List<Slot> ofDay = slots.stream().filter(s -> s.days.equals(day)).toList();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < ofDay.size(); i++) {
                Slot s = ofDay.get(i);
                list.add(map("table_id", s.table_id, "line_Id", String.valueOf(i + 1), "days", s.days,
                        "from_time", s.from_time, "to_time", s.to_time, "subject_name", store.subjectName(s.subject_id),
                        "fullname", teacherName(s.teacher_id)));
            }
            r.put(day.equals("Wednesday") ? "wednesday" : day, list);
        }
        r.put("times", slots.stream().map(s -> s.from_time + "|" + s.to_time).distinct().sorted()
                .map(t -> map("from_time", t.split("\\|")[0], "to_time", t.split("\\|")[1])).toList());
        return r;
    }

    private Map<String, Object> changeTTSpinner() {
        User u = needUser("user_id");
        checkSchool();
        List<Slot> mine = store.timetable.stream().filter(s -> s.teacher_id.equals(u.user_id))
                .sorted(Comparator.comparing((Slot s) -> DAYS.indexOf(s.days)).thenComparing(s -> s.from_time)).toList();
        return map("list", rows(mine, s -> map("table_id", s.table_id, "class", s.days + " " + s.from_time + "-" + s.to_time
                        + " " + store.subjectName(s.subject_id) + " (" + store.className(s.class_id) + " " + store.divisionName(s.division_id) + ")")),
                "to", mine.stream().map(s -> s.to_time).distinct().sorted().map(t -> map("to_time", t)).toList(),
                "from", mine.stream().map(s -> s.from_time).distinct().sorted().map(t -> map("from_time", t)).toList());
    }

    private Map<String, Object> updateTimeTable() {
        try {
            User teacher = needUser("teacher_id");
            checkSchool();
            Slot slot = store.timetable.stream().filter(s -> s.table_id.equals(get("table_id"))).findFirst()
                    .orElseThrow(() -> new Refusal("message", "Please select the lecture"));
            if (!slot.teacher_id.equals(teacher.user_id)) {
                throw new Refusal("message", "You can change only your own lectures");
            }
            String dept = known("department_id"), cls = known("class_id"), div = known("division_id"), subject = known("subject_id");
            if (!DAYS.contains(get("days"))) {
                throw new Refusal("message", "Please select the day");
            }
            String from = time(get("from_time"), slot.from_time), to = time(get("to_time"), slot.to_time);
            if (!LocalTime.parse(to).isAfter(LocalTime.parse(from))) {
                throw new Refusal("message", "The end time must be after the start time");
            }
            slot.department_id = dept;
            slot.class_id = cls;
            slot.division_id = div;
            slot.subject_id = subject;
            slot.days = get("days");
            slot.from_time = from;
            slot.to_time = to;
            return map("message", "Timetable updated", "userid", teacher.user_id);
        } catch (Refusal r) {
            r.errors.put("to_time", r.getMessage());
            throw r;
        }
    }

    /** "H:m" as "HH:mm"; text that is no time (the label's own text) keeps the old time. */
    private static String time(String text, String old) {
        String[] hm = text.split(":");
        try {
            LocalTime t = LocalTime.of(Integer.parseInt(hm[0].trim()), Integer.parseInt(hm[1].trim()));
            return t.toString();
        } catch (RuntimeException e) {
            return old;
        }
    }

    private String teacherName(String id) {
        User t = store.user(id);
        return t == null ? "" : t.fullname();
    }

    // Exams

    private Map<String, Object> examSchedules() {
        checkSchool();
        User u = store.user(get("user_id"));
        String dept = u == null ? "" : nz(u.department_id);
        return map("list", rows(store.examSchedules.stream().filter(e -> e.level.equalsIgnoreCase(get("level"))
                        && e.kind.equalsIgnoreCase(get("kind")) && (dept.isEmpty() || e.department_id.isEmpty() || e.department_id.equals(dept))).toList(),
                e -> map("title", e.title, "department_name", e.department_id.isEmpty() ? "All departments" : store.departmentName(e.department_id),
                        "file", url(e.file))));
    }

    private Map<String, Object> collegeExam() {
        User u = needUser("user_id");
        checkSchool();
        return map("list", rows(store.collegeMarks.stream().filter(m -> m.user_id.equals(u.user_id)).toList(),
                m -> map("exam_title", m.exam_title, "subject_name", store.subjectName(m.subject_id),
                        "total_marks", m.total_marks, "obtained_marks", m.obtained_marks)));
    }

    private Map<String, Object> universityExam() {
        User u = needUser("user_id");
        checkSchool();
        return map("list", rows(store.universityResults.stream().filter(r -> r.user_id.equals(u.user_id)).toList(),
                r -> map("result_title", r.result_title, "link", url(r.file))));
    }

    private Map<String, Object> questionPapers() {
        checkSchool();
        String type = get("type").equalsIgnoreCase("College") ? "School" : get("type");
        String year = store.years.stream().filter(y -> y.id.equals(get("year"))).map(y -> y.year).findFirst().orElse(get("year"));
        return map("list", rows(store.questionPapers.stream().filter(q -> q.type.equalsIgnoreCase(type)
                        && q.department_id.equals(get("department_id")) && q.syllabus_id.equals(get("syllabus_id"))
                        && q.year.equals(year)).toList(),
                q -> map("year", q.year, "s_type", q.type, "title", q.title, "attachment", url(q.file))));
    }

    // Helpers

    private Map<String, Object> profile(User u) {
        return map("user_id", u.user_id, "username", nz(u.username), "first_name", nz(u.first_name),
                "last_name", nz(u.last_name), "phone", nz(u.phone), "email", nz(u.email), "profile_pic", url(u.profile_pic),
                "user_type_id", nz(u.user_type_id), "school_id", nz(u.school_id), "school_name", store.school.school_name,
                "department_id", nz(u.department_id), "class_id", nz(u.class_id), "division_id", nz(u.division_id),
                "subject_id", nz(u.subject_id), "prn_no", nz(u.prn_no), "zipcode", nz(u.zipcode), "roll_no", nz(u.roll_no),
                "stud_batch_no", nz(u.stud_batch_no), "stud_shift_no", nz(u.stud_shift_no),
                "stud_eligibility_no", nz(u.stud_eligibility_no));
    }

    private String get(String key) {
        return nz(p.get(key)).trim();
    }

    private String need(String key, String text) {
        if (get(key).isEmpty()) {
            throw new Refusal("message", text);
        }
        return p.get(key);
    }

    private Upload needFile() {
        Upload f = uploads.get("file");
        if (f == null || f.bytes().length == 0) {
            throw new Refusal("message", "Please attach a file");
        }
        return f;
    }

    private User needUser(String key) {
        User u = store.user(get(key));
        if (u == null || u.password == null) {
            throw new Refusal("message", "Unknown user: please log in again");
        }
        return u;
    }

    private User needStudent() {
        User u = needUser("user_id");
        checkSchool();
        if (!u.isStudent()) {
            throw new Refusal("message", "Attendance figures are kept for students only");
        }
        return u;
    }

    private void checkSchool() {
        String id = get("school_id");
        if (!id.isEmpty() && !id.equals(store.school.school_id)) {
            throw new Refusal("message", "Unknown college");
        }
    }

    /** A department, class, division, subject or lecture-type id that the seed knows. */
    private String known(String key) {
        String id = get(key);
        boolean ok = switch (key) {
            case "department_id" -> store.departments.stream().anyMatch(d -> d.id.equals(id));
            case "class_id" -> store.classes.stream().anyMatch(c -> c.id.equals(id));
            case "division_id" -> store.divisions.stream().anyMatch(d -> d.id.equals(id));
            case "subject_id" -> store.subject(id) != null;
            case "lecttypes" -> store.lecttypes.stream().anyMatch(l -> l.id.equals(id));
            default -> false;
        };
        if (!ok) {
            String what = key.replace("_id", "").replace("lecttypes", "lecture type");
            throw new Refusal("message", "Please select the " + what);
        }
        return id;
    }

    /** As {@link #known}, but "0" or nothing means the whole school. */
    private String orAll(String key) {
        return get(key).isEmpty() || get(key).equals("0") ? "0" : known(key);
    }

    private LocalDate date(String key, String text) {
        try {
            return LocalDate.parse(get(key));
        } catch (RuntimeException e) {
            throw new Refusal("message", text);
        }
    }

    private String url(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        return backend.url() + Arrays.stream(path.split("/"))
                .map(s -> java.net.URLEncoder.encode(s, java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20"))
                .collect(Collectors.joining("/"));
    }

    private static void refuseIf(Map<String, String> errors) {
        if (!errors.isEmpty()) {
            Map.Entry<String, String> first = errors.entrySet().iterator().next();
            Refusal r = new Refusal(first.getKey(), first.getValue());
            r.errors.putAll(errors);
            throw r;
        }
    }

    private static boolean validEmail(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        java.util.Collections.reverse(copy);
        return copy;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(nz(s).trim());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static <T> List<Map<String, Object>> rows(List<T> list, Function<T, Map<String, Object>> row) {
        return list.stream().map(row).collect(Collectors.toList());
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
