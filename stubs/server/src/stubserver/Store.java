/*
 * Stand-in replacement for the app's server, not the real one: the in-memory state of the stub
 * HTTP server in stubs/server, seeded from data.json (field names follow that file) and the
 * figures derived from it (project dates, course lengths, study progress).
 */
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Store {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    static final class User { String uid, username, password, mobile, realname, nickname, photo; int politicsid, issin, isgo, score; }
    static final class Project {
        String projectid, kind, longname, shortname, unit, startdate, enddate, year, requirelength, credit;
        int maxcount, selectcount;
        List<String> courses = new ArrayList<>(), required = new ArrayList<>();
    }
    static final class Course { String programid, title, speaker, classid, description; List<CourseFile> files = new ArrayList<>(); }
    static final class CourseFile { String programfileid, filename; int timelength; }
    static final class ClassNode { String programclassid, shortname, imagepath; List<ClassNode> children = new ArrayList<>(); }
    static final class Article { String articleid, classid, title, createtime, titleimage, content, url, attachment; }
    static final class Precord { String id, projectname, startdate, enddate, host, require, year; int credit; }
    static final class Credit { String uid, projectid, projectname, startdate, enddate, host, require, ischeck; int credit; }
    static final class Attendance { String uid, projectid, adate, timekey, status; }
    static final class Signup { String uid, projectid; int state; }
    static final class Selection { String uid, projectid, programid; }
    static final class Progress { String uid, programfileid; int seconds; }
    /** A leave request or a class change request. */
    static final class Application { String uid, projectid, title, state, leave_time, files, remark, projectid_in, createtime; }
    static final class Version { int versionNum; String versionName, versionDesc, file; boolean isNeedForcedUpdate; }

    Version version = new Version();
    Map<String, String> signTypes = new HashMap<>();
    String signNotice = "", selfStudyProjectId = "";
    List<User> users = new ArrayList<>();
    List<Project> projects = new ArrayList<>();
    List<Course> courses = new ArrayList<>();
    List<ClassNode> classTree = new ArrayList<>();
    List<Article> news = new ArrayList<>();
    List<Precord> precords = new ArrayList<>();
    List<Credit> credits = new ArrayList<>();
    List<Attendance> attendance = new ArrayList<>();
    List<Signup> signups = new ArrayList<>();
    List<Selection> selections = new ArrayList<>();
    List<Progress> progress = new ArrayList<>();
    List<Application> leaves = new ArrayList<>(), changes = new ArrayList<>();

    transient Map<String, String> tokens = new HashMap<>(), smsCodes = new HashMap<>();
    transient Map<String, byte[]> uploads = new HashMap<>();

    static Store load(String path) {
        try (Reader in = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Store.class);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read stub data " + path, e);
        }
    }

    User user(String field, String value) {
        if (value == null) return null;
        for (User u : users) {
            String v = field.equals("username") ? u.username : field.equals("mobile") ? u.mobile : u.uid;
            if (value.equals(v)) return u;
        }
        return null;
    }

    Project project(String id) {
        for (Project p : projects) if (p.projectid.equals(id)) return p;
        return null;
    }

    Course course(String id) {
        for (Course c : courses) if (c.programid.equals(id)) return c;
        return null;
    }

    Article article(String id) {
        for (Article a : news) if (a.articleid.equals(id)) return a;
        return null;
    }

    Signup signup(String uid, String pid) {
        for (Signup s : signups) if (s.uid.equals(uid) && s.projectid.equals(pid)) return s;
        return null;
    }

    /** A user may study a project's courses once enrolled (sign-up approved); the self-study project is open to all. */
    boolean enrolled(String uid, Project p) {
        if (p == null) return false;
        if ("self".equals(p.kind)) return true;
        Signup s = signup(uid, p.projectid);
        return s != null && s.state == 0;
    }

    Application application(List<Application> list, String uid, String pid) {
        for (Application a : list) if (a.uid.equals(uid) && a.projectid.equals(pid)) return a;
        return null;
    }

    List<Course> selected(String uid, String pid) {
        List<Course> out = new ArrayList<>();
        for (Selection s : selections) {
            if (s.uid.equals(uid) && s.projectid.equals(pid) && course(s.programid) != null) out.add(course(s.programid));
        }
        return out;
    }

    boolean isSelected(String uid, String pid, String programid) {
        for (Selection s : selections) {
            if (s.uid.equals(uid) && s.projectid.equals(pid) && s.programid.equals(programid)) return true;
        }
        return false;
    }

    void select(String uid, String pid, String programid) {
        Selection s = new Selection();
        s.uid = uid;
        s.projectid = pid;
        s.programid = programid;
        selections.add(s);
    }

    Progress progress(String uid, String fid, boolean create) {
        for (Progress p : progress) if (p.uid.equals(uid) && p.programfileid.equals(fid)) return p;
        if (!create) return null;
        Progress p = new Progress();
        p.uid = uid;
        p.programfileid = fid;
        progress.add(p);
        return p;
    }

    /** Seconds of this file the user has studied, at most the file's length. */
    int studied(String uid, CourseFile f) {
        Progress p = progress(uid, f.programfileid, false);
        return p == null ? 0 : Math.min(p.seconds, f.timelength);
    }

    static int seconds(Course c) {
        int s = 0;
        for (CourseFile f : c.files) s += f.timelength;
        return s;
    }

    int studied(String uid, Course c) {
        int s = 0;
        for (CourseFile f : c.files) s += studied(uid, f);
        return s;
    }

    /** Percentage of a course studied. */
    int courseCnt(String uid, Course c) {
        int total = seconds(c);
        return total == 0 ? 0 : studied(uid, c) * 100 / total;
    }

    /** 1 not started, 2 running, 3 over. */
    static int endState(Project p) {
        LocalDate today = LocalDate.now(ZONE);
        if (today.isBefore(LocalDate.parse(p.startdate))) return 1;
        if (today.isAfter(LocalDate.parse(p.enddate))) return 3;
        return 2;
    }

    /** The first-level class of the tree that a class id is, or lies under; empty if none. */
    String topClass(String classid) {
        for (ClassNode top : classTree) {
            if (top.programclassid.equals(classid)) return classid;
            for (ClassNode c : top.children) if (c.programclassid.equals(classid)) return top.programclassid;
        }
        return "";
    }
}
