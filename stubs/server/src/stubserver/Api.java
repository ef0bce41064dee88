/*
 * Stand-in replacement for the app's server, not the real one: one handler per endpoint the app
 * calls, each computing its answer from the request and the in-memory Store. Replies are
 * {"success": bool, "message": str, "data": ...}; selflearning/selectcourse puts "list" at the top.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

import stubserver.Store.Application;
import stubserver.Store.Article;
import stubserver.Store.Attendance;
import stubserver.Store.ClassNode;
import stubserver.Store.Course;
import stubserver.Store.CourseFile;
import stubserver.Store.Credit;
import stubserver.Store.Precord;
import stubserver.Store.Project;
import stubserver.Store.Signup;
import stubserver.Store.User;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

final class Api {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String PASSWORD_RULE = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[\\s\\S]{8,16}$";

    private final Store st;
    /** Lower-case path to handler; the handler gets the user (null on the open endpoints). */
    private final Map<String, BiFunction<Req, User, Reply>> open = new HashMap<>(), closed = new HashMap<>();
    /** Endpoints whose callers judge success by the HTTP status alone. */
    private final Set<String> byStatus = Set.of("/rest/leave/leave", "/rest/change_classes/create");
    private int uploadCount;

    Api(Store st) {
        this.st = st;
        open.put("/rest/login/user", this::login);
        open.put("/rest/login/usersms", this::loginSms);
        open.put("/sms/send", this::smsSend);
        open.put("/rest/login/userrepass", this::resetPassword);
        open.put("/rest/personal/checkappversion", this::checkVersion);
        closed.put("/rest/login/status", (r, u) -> ok("登录有效", m("uid", u.uid)));
        closed.put("/rest/userinfo/userinfo", this::userInfo);
        closed.put("/rest/userinfo/editpwd", this::editPassword);
        closed.put("/rest/exam_online/examonlie", (r, u) -> ok("", m("isgo", u.isgo, "score", u.score)));
        closed.put("/rest/news/list", this::newsList);
        closed.put("/rest/news/news", this::news);
        closed.put("/rest/record/showrecord", this::showRecord);
        closed.put("/rest/precord/checkisprecord", (r, u) -> ok("", m("precord", m("desc", applicable(u, "").isEmpty() ? "0" : "1"))));
        closed.put("/rest/precord/listproject", (r, u) -> ok("", m("precord", applicable(u, r.p("cyear")))));
        closed.put("/rest/precord/doaddprojectrecoed", this::addProjectRecord);
        closed.put("/rest/sign/register", (r, u) -> ok("", m("typeStr", st.signTypes)));
        closed.put("/rest/sign/inter", (r, u) -> ok("", m("arrProject", m("scalar", st.signNotice))));
        closed.put("/rest/sign/projectlist", this::signProjectList);
        closed.put("/rest/sign/user", this::signUp);
        closed.put("/rest/sign/cancel", this::signCancel);
        closed.put("/rest/syllabus/courselist", this::courseList);
        closed.put("/rest/syllabus/oncourselist", this::onCourseList);
        closed.put("/rest/leave/info", (r, u) -> ok("", view(st.application(st.leaves, u.uid, r.p("projectid")))));
        closed.put("/rest/upload/image", this::uploadImage);
        closed.put("/rest/leave/leave", this::leave);
        closed.put("/rest/project/listapplyproject", this::applyProjects);
        closed.put("/rest/change_classes/info", this::changeInfo);
        closed.put("/rest/change_classes/create", this::changeCreate);
        closed.put("/rest/selflearning/class_tree", this::classTree);
        closed.put("/rest/selflearning/self_study_project", (r, u) -> ok("", m("projectid", st.selfStudyProjectId)));
        closed.put("/rest/selflearning/selectcourse", this::selectCourse);
        closed.put("/rest/syllabus/showprojectlist", this::myProjects);
        closed.put("/rest/syllabus/showlist", this::showList);
        closed.put("/rest/syllabus/showselectcourse", this::showSelectCourse);
        closed.put("/rest/syllabus/addselectcourse", this::addCourse);
        closed.put("/rest/syllabus/delselectcourse", this::deleteCourse);
        closed.put("/rest/syllabus/attence", this::attendance);
        closed.put("/rest/program/programfile", this::programFiles);
        closed.put("/rest/program/learn", this::learn);
        closed.put("/rest/program/program", this::program);
    }

    Reply handle(Req r) {
        String path = r.path.toLowerCase(Locale.ROOT);
        if (path.startsWith("/files/") || path.startsWith("/upload/") || path.startsWith("/h5/")) return file(r);
        if (open.containsKey(path)) return open.get(path).apply(r, null);
        if (!closed.containsKey(path)) return fail(404, "接口不存在");
        String uid = r.token == null ? null : st.tokens.get(r.token);
        User u = st.user("uid", uid);
        if (u == null) return fail(byStatus.contains(path) ? 401 : 200, "登录已失效，请重新登录");
        Reply reply = closed.get(path).apply(r, u);
        return byStatus.contains(path) && !reply.ok ? new Reply(400, reply.type, reply.body, false) : reply;
    }

    // ---- replies ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Reply json(int status, Object body, boolean ok) {
        return new Reply(status, "application/json;charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8), ok);
    }

    static Reply ok(String message, Object data) {
        return json(200, m("success", true, "message", message, "data", data), true);
    }

    static Reply fail(String message) {
        return fail(200, message);
    }

    static Reply fail(int status, String message) {
        return json(status, m("success", false, "message", message, "data", null), false);
    }

    /** One page of a list, page numbers from 1. */
    static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    static Map<String, Object> pageInfo(int pageNo, int pageSize, int total) {
        return m("page_no", pageNo, "page_size", pageSize, "total_count", String.valueOf(total),
                "total_page", pageSize <= 0 ? 0 : (total + pageSize - 1) / pageSize);
    }

    // ---- account ----

    private String newToken(User u) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        st.tokens.put(t.toString(), u.uid);
        return t.toString();
    }

    private Reply loggedIn(User u) {
        return ok("登录成功", m("token", newToken(u), "issin", u.issin, "uid", u.uid));
    }

    private Reply login(Req r, User none) {
        User u = st.user("username", r.p("username"));
        if (u == null || !u.password.equals(r.params.get("password"))) return fail("用户名或密码错误");
        return loggedIn(u);
    }

    /** Checks and uses up the SMS code; null when it matches. */
    private String useCode(String mobile, String code) {
        if (st.user("mobile", mobile) == null) return "该手机号未注册";
        String sent = st.smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) return "验证码错误";
        st.smsCodes.remove(mobile);
        return null;
    }

    private Reply loginSms(Req r, User none) {
        String error = useCode(r.p("mobile"), r.p("captcha"));
        return error != null ? fail(error) : loggedIn(st.user("mobile", r.p("mobile")));
    }

    private Reply smsSend(Req r, User none) {
        String mobile = r.p("mobile");
        if (!mobile.matches("1\\d{10}")) return fail("手机号格式不正确");
        if (st.user("mobile", mobile) == null) return fail("该手机号未注册");
        st.smsCodes.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
        return ok("验证码已发送", null);
    }

    private Reply resetPassword(Req r, User none) {
        String password = r.p("password");
        if (password.length() < 8) return fail("密码长度不能少于8位");
        String error = useCode(r.p("mobile"), r.p("captcha"));
        if (error != null) return fail(error);
        st.user("mobile", r.p("mobile")).password = password;
        return ok("密码重置成功，请重新登录", null);
    }

    private Reply editPassword(Req r, User u) {
        String p1 = r.params.getOrDefault("newPassword", ""), p2 = r.params.getOrDefault("newPassword2", "");
        if (!p1.equals(p2)) return fail("两次密码输入不一致");
        if (!p1.matches(PASSWORD_RULE)) return fail("密码必须同时包含数字、大写字母、小写字母且为8至16位");
        u.password = p1;
        u.issin = 0;
        return ok("密码修改成功", null);
    }

    private Reply checkVersion(Req r, User none) {
        int current = r.i("versionName", -1);
        if (current < 0) return fail("版本号错误");
        Store.Version v = st.version;
        boolean need = v.versionNum > current;
        return ok("", m("version", m("versionNum", v.versionNum, "versionName", v.versionName, "versionDesc", v.versionDesc,
                "versionurl", r.abs("files/apk/" + v.file), "needUpdate", need, "isNeedForcedUpdate", need && v.isNeedForcedUpdate)));
    }

    private Reply userInfo(Req r, User u) {
        return ok("", m("uid", u.uid, "username", u.username, "nickname", u.nickname, "realname", u.realname,
                "mobile", u.mobile, "photo", r.abs(u.photo), "politicsid", u.politicsid));
    }

    // ---- news ----

    private Reply newsList(Req r, User u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Article> sorted = new ArrayList<>(st.news);
        sorted.sort((a, b) -> Long.compare(Long.parseLong(b.createtime), Long.parseLong(a.createtime)));
        for (Article a : sorted) {
            if (!r.p("classid").isEmpty() && !r.p("classid").equals(a.classid)) continue;
            if (r.p("titleimage").equals("1") && (a.titleimage == null || a.titleimage.isEmpty())) continue;
            int year = Instant.ofEpochSecond(Long.parseLong(a.createtime)).atZone(Store.ZONE).getYear();
            if (!r.p("year").isEmpty() && !r.p("year").equals(String.valueOf(year))) continue;
            rows.add(m("articleid", a.articleid, "typeid", a.classid, "title", a.title, "createtime", a.createtime,
                    "titleimage", r.abs(a.titleimage), "h5url", r.abs("h5/article?id=" + a.articleid), "url", a.url == null ? "" : a.url, "fromwhere", ""));
        }
        int pageNo = r.i("page_no", 1), pageSize = r.i("page_size", 10);
        return ok("", m("list", page(rows, pageNo, pageSize), "page", pageInfo(pageNo, pageSize, rows.size())));
    }

    private Reply news(Req r, User u) {
        Article a = st.article(r.p("id"));
        if (a == null) return fail("文章不存在");
        return ok("", m("articleid", a.articleid, "title", a.title, "createtime", a.createtime, "content", a.content, "url", a.url == null ? "" : a.url));
    }

    // ---- credit file ----

    private static int hours(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Reply showRecord(Req r, User u) {
        int onRequire = 0, allRequire = 0, onSeconds = 0, faceHours = 0;
        for (Signup s : st.signups) {
            Project p = st.project(s.projectid);
            if (!s.uid.equals(u.uid) || s.state != 0 || p == null) continue;
            allRequire += hours(p.requirelength);
            if ("online".equals(p.kind)) {
                onRequire += hours(p.requirelength);
                for (Course c : st.selected(u.uid, p.projectid)) onSeconds += st.studied(u.uid, c);
            } else if (Store.endState(p) == 3) {
                faceHours += hours(p.requirelength);
            }
        }
        double onHours = onSeconds / 3600.0;
        int allStudy = (int) onHours + faceHours;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Credit c : st.credits) {
            if (!c.uid.equals(u.uid)) continue;
            list.add(m("id", c.projectid, "projectid", c.projectid, "projectname", c.projectname, "startdate", c.startdate, "enddate", c.enddate,
                    "host", c.host, "require", c.require, "credit", c.credit, "ischeck", c.ischeck));
        }
        return ok("", m("ontruerequie", m("onRequire", onRequire, "onStudyRequire", String.format(Locale.ROOT, "%.1f", onHours),
                        "onRequireLength", onRequire == 0 ? 0 : (int) (onHours * 100 / onRequire)),
                "alltruerequie", m("allRequire", allRequire, "allStudyRequire", allStudy, "allRequireLength", allRequire == 0 ? 0 : allStudy * 100 / allRequire),
                "list", list));
    }

    /** Past projects of the year (any year when empty) for which the user has not applied yet. */
    private List<Map<String, Object>> applicable(User u, String year) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Precord p : st.precords) {
            if ((!year.isEmpty() && !year.equals(p.year)) || applied(u, p.id)) continue;
            out.add(m("id", p.id, "projectname", p.projectname, "startdate", p.startdate, "enddate", p.enddate,
                    "host", p.host, "require", p.require, "year", p.year, "credit", String.valueOf(p.credit)));
        }
        return out;
    }

    private boolean applied(User u, String precordId) {
        for (Credit c : st.credits) if (c.uid.equals(u.uid) && precordId.equals(c.projectid)) return true;
        return false;
    }

    private Reply addProjectRecord(Req r, User u) {
        if (r.json == null || !r.json.has("proid") || !r.json.get("proid").isJsonArray() || r.json.getAsJsonArray("proid").size() == 0) {
            return fail("请选择申请的项目");
        }
        List<Precord> chosen = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (JsonElement e : r.json.getAsJsonArray("proid")) {
            String id = e.isJsonNull() ? "" : e.getAsString();
            Precord found = null;
            for (Precord p : st.precords) if (p.id.equals(id)) found = p;
            if (found == null) return fail("申请的项目不存在");
            if (applied(u, id) || !seen.add(id)) return fail(found.projectname + "已申请，请勿重复提交");
            chosen.add(found);
        }
        for (Precord p : chosen) {
            Credit c = new Credit();
            c.uid = u.uid;
            c.projectid = p.id;
            c.projectname = p.projectname;
            c.startdate = p.startdate;
            c.enddate = p.enddate;
            c.host = p.host;
            c.require = p.require;
            c.credit = p.credit;
            c.ischeck = "6";
            st.credits.add(c);
        }
        return ok("申请已提交，请等待审核", null);
    }

    // ---- sign-up ----

    private Map<String, Object> projectRow(Project p, User u) {
        Signup s = st.signup(u.uid, p.projectid);
        int end = Store.endState(p);
        String leave = "", shift = "";
        if ("face".equals(p.kind) && s != null && s.state == 0 && end != 3) {
            leave = st.application(st.leaves, u.uid, p.projectid) == null ? "1" : "2";
            shift = st.application(st.changes, u.uid, p.projectid) == null ? "1" : "2";
        }
        String status = s != null ? String.valueOf(s.state) : end == 3 ? "3" : "1";
        return m("projectid", p.projectid, "longname", p.longname, "shortname", p.shortname, "unit", p.unit, "startdate", p.startdate,
                "enddate", p.enddate, "year", p.year, "requirelength", p.requirelength, "requirecredit", p.credit,
                "maxcount", String.valueOf(p.maxcount), "selectcount", String.valueOf(p.selectcount), "singstatus", status,
                "endtimeS", end, "isaLeave0", leave, "isaLeave1", shift);
    }

    private Reply signProjectList(Req r, User u) {
        String kind = r.p("type").equals("0") ? "face" : r.p("type").equals("1") ? "online" : null;
        if (kind == null) return fail("项目类型错误");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Project p : st.projects) if (kind.equals(p.kind)) rows.add(projectRow(p, u));
        return ok("", m("arrProject", rows));
    }

    private Project signable(Req r) {
        Project p = st.project(r.p("pid"));
        return p != null && ("face".equals(p.kind) || "online".equals(p.kind)) ? p : null;
    }

    private Reply signUp(Req r, User u) {
        Project p = signable(r);
        if (p == null) return fail("项目不存在");
        if (st.signup(u.uid, p.projectid) != null) return fail("您已报名该项目");
        if (Store.endState(p) == 3) return fail("项目已结束，无法报名");
        if (p.selectcount >= p.maxcount) return fail("报名人数已满");
        Signup s = new Signup();
        s.uid = u.uid;
        s.projectid = p.projectid;
        // Face-to-face sign-ups wait for review (2); online ones can be studied at once (0).
        s.state = "face".equals(p.kind) ? 2 : 0;
        st.signups.add(s);
        p.selectcount++;
        if (s.state == 0) {
            for (String c : p.required) if (!st.isSelected(u.uid, p.projectid, c)) st.select(u.uid, p.projectid, c);
        }
        return ok(s.state == 2 ? "报名成功，请等待审核" : "报名成功", null);
    }

    private Reply signCancel(Req r, User u) {
        Project p = signable(r);
        Signup s = p == null ? null : st.signup(u.uid, p.projectid);
        if (s == null) return fail("您未报名该项目");
        if (Store.endState(p) == 3) return fail("项目已结束，无法取消报名");
        st.signups.remove(s);
        p.selectcount = Math.max(0, p.selectcount - 1);
        st.selections.removeIf(x -> x.uid.equals(u.uid) && x.projectid.equals(p.projectid));
        return ok("已取消报名", null);
    }

    private static String minutes(Course c) {
        return String.valueOf(Store.seconds(c) / 60);
    }

    private Reply courseList(Req r, User u) {
        Project p = st.project(r.p("projectid"));
        if (p == null) return fail("项目不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : p.courses) {
            Course c = st.course(id);
            if (c != null) rows.add(m("allotid", c.programid, "projectid", p.projectid, "title", c.title, "speaker", c.speaker, "timelength", minutes(c)));
        }
        return ok("", m("arrCourse", rows));
    }

    private Reply onCourseList(Req r, User u) {
        Project p = st.project(r.p("projectid"));
        if (p == null) return fail("项目不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : p.courses) {
            Course c = st.course(id);
            if (c != null) rows.add(m("allotid", c.programid, "title", c.title, "speaker", c.speaker, "timelength", minutes(c), "score", "0"));
        }
        int pageNo = r.i("page_no", 1), pageSize = r.i("page_size", 10);
        return ok("", m("arrCourse", page(rows, pageNo, pageSize), "page", pageInfo(pageNo, pageSize, rows.size())));
    }

    // ---- leave and class change ----

    private Map<String, Object> view(Application a) {
        if (a == null) return null;
        Project in = a.projectid_in == null ? null : st.project(a.projectid_in), out = st.project(a.projectid);
        return m("title", a.title, "projectid", a.projectid, "projectid_out", a.projectid, "projectid_out_text", out == null ? "" : out.shortname,
                "projectid_in", a.projectid_in, "projectid_in_text", in == null ? "" : in.shortname, "state", a.state,
                "leave_time", a.leave_time, "remark", a.remark, "files", a.files, "userid", a.uid, "createtime", a.createtime);
    }

    private Reply uploadImage(Req r, User u) {
        String data = r.p("base64Img");
        data = data.substring(data.indexOf(',') + 1);
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(data.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) return fail("图片上传失败");
        String ext = r.p("img_type").matches("[a-zA-Z]{2,4}") ? r.p("img_type").toLowerCase(Locale.ROOT) : "png";
        String path = "upload/" + u.uid + "-" + (++uploadCount) + "." + ext;
        st.uploads.put(path, bytes);
        return ok("上传成功", m("file_path", path));
    }

    /** Checks a request for a face-to-face class the user attends; null when it may go ahead. */
    private String checkApplication(User u, Project p, List<Application> existing, String files) {
        if (p == null || !"face".equals(p.kind) || !st.enrolled(u.uid, p)) return "您未参加该培训班";
        if (Store.endState(p) == 3) return "培训班已结束";
        if (st.application(existing, u.uid, p.projectid) != null) return "已提交过申请，请勿重复提交";
        if (!st.uploads.containsKey(files)) return "请上传附件";
        return null;
    }

    private Application application(User u, Req r, String projectid) {
        Application a = new Application();
        a.uid = u.uid;
        a.projectid = projectid;
        a.title = r.p("title");
        a.files = r.p("files");
        a.state = "0"; // under review
        a.createtime = String.valueOf(Instant.now().getEpochSecond());
        return a;
    }

    private Reply leave(Req r, User u) {
        Project p = st.project(r.p("projectid"));
        String error = checkApplication(u, p, st.leaves, r.p("files"));
        if (error != null) return fail(error);
        int slot = r.i("leave_time", 0);
        if (slot < 1 || slot > 10) return fail("请选择请假时间");
        Application a = application(u, r, p.projectid);
        a.leave_time = String.valueOf(slot);
        st.leaves.add(a);
        return ok("请假申请已提交", null);
    }

    private Reply applyProjects(Req r, User u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Project p : st.projects) {
            if ("face".equals(p.kind) && Store.endState(p) != 3 && (r.p("cyear").isEmpty() || r.p("cyear").equals(p.year))) {
                rows.add(m("projectid", p.projectid, "shortname", p.shortname, "longname", p.longname));
            }
        }
        return ok("", rows);
    }

    private Reply changeInfo(Req r, User u) {
        Map<String, Object> data = view(st.application(st.changes, u.uid, r.p("projectid")));
        return ok("", data != null ? data : m("state", "", "projectid_out", r.p("projectid")));
    }

    private Reply changeCreate(Req r, User u) {
        Project out = st.project(r.p("projectid_out")), in = st.project(r.p("projectid_in"));
        String error = checkApplication(u, out, st.changes, r.p("files"));
        if (error != null) return fail(error);
        if (in == null || !"face".equals(in.kind) || in == out || Store.endState(in) == 3) return fail("请选择要调入的班级");
        if (in.selectcount >= in.maxcount) return fail("调入班级人数已满");
        if (r.p("remark").isEmpty()) return fail("请填写调班事由");
        Application a = application(u, r, out.projectid);
        a.projectid_in = in.projectid;
        a.remark = r.p("remark");
        st.changes.add(a);
        return ok("调班申请已提交", null);
    }

    // ---- self-study and project learning ----

    private Reply classTree(Req r, User u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (ClassNode top : st.classTree) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (ClassNode c : top.children) {
                children.add(m("programclassid", c.programclassid, "shortname", c.shortname, "longname", c.shortname,
                        "parentid", top.programclassid, "islastclass", "1", "imagepath", c.imagepath == null ? "" : c.imagepath));
            }
            rows.add(m("programclassid", top.programclassid, "shortname", top.shortname, "longname", top.shortname, "parentid", "0",
                    "islastclass", "0", "imagepath", top.imagepath, "child_item", m("data_list", children)));
        }
        return ok("", rows);
    }

    private Project self() {
        return st.project(st.selfStudyProjectId);
    }

    private Reply selectCourse(Req r, User u) {
        Project self = self();
        List<Map<String, Object>> rows = new ArrayList<>();
        String top = r.p("top_class"), cls = r.p("class_id"), words = r.p("keywords");
        for (String id : self == null ? new ArrayList<String>() : self.courses) {
            Course c = st.course(id);
            if (c == null || (!top.isEmpty() && !top.equals(st.topClass(c.classid))) || (!cls.isEmpty() && !cls.equals(c.classid))) continue;
            if (!words.isEmpty() && !c.title.contains(words) && !c.speaker.contains(words)) continue;
            rows.add(m("programid", c.programid, "project_id", self.projectid, "programclassid", c.classid, "title", c.title, "speaker", c.speaker,
                    "titleimage", "files/img/course-" + c.programid + ".png", "is_sign", st.isSelected(u.uid, self.projectid, c.programid)));
        }
        int pageNo = r.i("page_no", 1), pageSize = r.i("page_size", 10);
        Map<String, Object> body = m("success", true, "message", "", "total", String.valueOf(rows.size()),
                "page", String.valueOf(pageNo), "page_size", String.valueOf(pageSize), "list", page(rows, pageNo, pageSize));
        return json(200, body, true);
    }

    private Reply myProjects(Req r, User u) {
        String kind = r.p("isonline").equals("1") ? "online" : r.p("isonline").equals("0") ? "face" : null;
        if (kind == null) return fail("项目类型错误");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Project p : st.projects) {
            if (!kind.equals(p.kind) || !st.enrolled(u.uid, p)) continue;
            int end = Store.endState(p), studied = 0, chosen = 0;
            for (Course c : st.selected(u.uid, p.projectid)) {
                studied += st.studied(u.uid, c);
                chosen += Store.seconds(c);
            }
            String studyLength = "online".equals(kind) ? String.format(Locale.ROOT, "%.1f", studied / 3600.0) : end == 3 ? p.requirelength : "0";
            rows.add(m("projectid", p.projectid, "shortname", p.shortname, "unit", p.unit, "startdate", p.startdate, "enddate", p.enddate,
                    "year", p.year, "isonline", "online".equals(kind) ? "1" : "0", "credit", p.credit, "requirelength", p.requirelength,
                    "studylength", studyLength, "selprogramCnt", String.format(Locale.ROOT, "%.1f", chosen / 3600.0),
                    "projectend", end == 3 ? 1 : end == 1 ? 3 : 0));
        }
        return ok("", m("onArrProject", rows));
    }

    private Reply showList(Req r, User u) {
        Project p = st.project(r.p("projectid"));
        if (!st.enrolled(u.uid, p)) return fail("您未参加该项目");
        List<Map<String, Object>> rows = new ArrayList<>();
        int total = 0, studied = 0;
        for (Course c : st.selected(u.uid, p.projectid)) {
            total += Store.seconds(c);
            studied += st.studied(u.uid, c);
            rows.add(m("programid", c.programid, "title", c.title, "speaker", c.speaker, "titleimage", r.abs("files/img/course-" + c.programid + ".png"),
                    "timelength", minutes(c), "courseCnt", st.courseCnt(u.uid, c)));
        }
        int pageNo = r.i("page_no", 1), pageSize = r.i("page_size", 10);
        // countTime is the length of the chosen courses in minutes (shown as "已选课程时长"); projectCnt the share studied.
        return ok("", m("projectCnt", total == 0 ? 0 : studied * 100 / total, "countTime", total / 60,
                "page", pageInfo(pageNo, pageSize, rows.size()), "arrCourse", page(rows, pageNo, pageSize)));
    }

    private Reply showSelectCourse(Req r, User u) {
        Project p = st.project(r.p("projectid"));
        if (!st.enrolled(u.uid, p)) return fail("您未参加该项目");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : p.courses) {
            Course c = st.course(id);
            if (c == null || st.isSelected(u.uid, p.projectid, id)) continue;
            rows.add(m("programid", c.programid, "classid", c.classid, "title", c.title, "speaker", c.speaker,
                    "timelength", minutes(c), "drugFlag", 0));
        }
        int pageNo = r.i("page_no", 1), pageSize = r.i("page_size", 10);
        return ok("", m("arrBxCourse", page(rows, pageNo, pageSize), "page", pageInfo(pageNo, pageSize, rows.size())));
    }

    private Reply addCourse(Req r, User u) {
        Project p = st.project(r.p("projectid"));
        if (!st.enrolled(u.uid, p)) return fail("您未参加该项目");
        List<String> added = new ArrayList<>();
        for (String id : r.p("programid").split(",")) {
            id = id.trim();
            if (id.isEmpty()) continue;
            if (!p.courses.contains(id) || st.course(id) == null) return fail("课程不存在");
            if (!st.isSelected(u.uid, p.projectid, id) && !added.contains(id)) added.add(id);
        }
        if (added.isEmpty()) return fail("请选择未添加的课程");
        for (String id : added) st.select(u.uid, p.projectid, id);
        return ok("添加成功", null);
    }

    private Reply deleteCourse(Req r, User u) {
        Project p = st.project(r.p("projectid"));
        if (!st.enrolled(u.uid, p)) return fail("您未参加该项目");
        if (!st.selections.removeIf(x -> x.uid.equals(u.uid) && x.projectid.equals(p.projectid) && x.programid.equals(r.p("programid")))) {
            return fail("该课程不在学习列表中");
        }
        return ok("删除成功", null);
    }

    private Reply attendance(Req r, User u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        int present = 0;
        for (Attendance a : st.attendance) {
            if (!a.uid.equals(u.uid) || !a.projectid.equals(r.p("projectid"))) continue;
            if ("1".equals(a.status)) present++;
            rows.add(m("adate", a.adate, "timekey", a.timekey, "status", a.status));
        }
        return ok("", m("cattence", present, "qattence", String.valueOf(rows.size() - present), "data", rows));
    }

    // ---- course videos ----

    private Reply programFiles(Req r, User u) {
        Course c = st.course(r.p("id"));
        if (c == null) return fail("课程不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (CourseFile f : c.files) {
            rows.add(m("programfileid", f.programfileid, "filename", f.filename, "filepath", r.abs("files/video/" + f.programfileid + ".mp4"),
                    "timelength", f.timelength, "isover", st.studied(u.uid, f) >= f.timelength ? 1 : 0));
        }
        return ok("", m("list", rows));
    }

    private static long decodeTime(String base64) {
        try {
            return Long.parseLong(new String(Base64.getMimeDecoder().decode(base64.replace(' ', '+')), StandardCharsets.UTF_8).trim());
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    private Reply learn(Req r, User u) {
        Project p = st.project(r.p("projectid"));
        Course c = st.course(r.p("programid"));
        if (!st.enrolled(u.uid, p) || c == null || !st.isSelected(u.uid, p.projectid, c.programid)) return fail("未选该课程，不记录学时");
        CourseFile file = null;
        for (CourseFile f : c.files) if (f.programfileid.equals(r.p("fid"))) file = f;
        if (file == null) return fail("课程文件不存在");
        long start = decodeTime(r.p("starttime")), end = decodeTime(r.p("endtime"));
        if (start < 0 || end < start || end - start > 24 * 3600) return fail("学习时间有误");
        Store.Progress progress = st.progress(u.uid, file.programfileid, true);
        progress.seconds += (int) (end - start);
        return ok("学时记录成功", m("studytime", Math.min(progress.seconds, file.timelength), "time", end));
    }

    private Reply program(Req r, User u) {
        Course c = st.course(r.p("id"));
        if (c == null) return fail("课程不存在");
        return ok("", m("programid", c.programid, "title", c.title, "speaker", c.speaker, "description", c.description,
                "timelength", minutes(c), "titleimage", r.abs("files/img/course-" + c.programid + ".png"), "h5url", r.abs("h5/program?id=" + c.programid)));
    }

    // ---- files and pages ----

    private Reply file(Req r) {
        String path = r.path.substring(1);
        if (path.startsWith("files/img/") && path.endsWith(".png")) return new Reply(200, "image/png", Downloads.png(path), true);
        if (path.startsWith("upload/") && st.uploads.containsKey(path)) {
            byte[] b = st.uploads.get(path);
            boolean png = b.length > 1 && b[0] == (byte) 0x89 && b[1] == 'P';
            return new Reply(200, png ? "image/png" : "image/jpeg", b, true);
        }
        if (path.startsWith("files/doc/") && path.endsWith(".pdf")) {
            Article a = st.article(path.substring(10, path.length() - 4));
            if (a != null && a.attachment != null) return new Reply(200, "application/pdf", Downloads.pdf("Attachment of notice " + a.articleid, "Published " + Instant.ofEpochSecond(Long.parseLong(a.createtime)).atZone(Store.ZONE).toLocalDate()), true);
        }
        if (path.startsWith("files/video/") && path.endsWith(".mp4")) {
            String fid = path.substring(12, path.length() - 4);
            for (Course c : st.courses) {
                for (CourseFile f : c.files) if (f.programfileid.equals(fid)) return new Reply(200, "video/mp4", Downloads.mp4(f.timelength), true);
            }
        }
        if (path.equals("files/apk/" + st.version.file)) return new Reply(200, "application/vnd.android.package-archive", Downloads.apk(st.version), true);
        if (path.equals("h5/article") && st.article(r.p("id")) != null) {
            Article a = st.article(r.p("id"));
            String link = a.attachment == null ? "" : "<p>附件：<a href=\"" + r.abs("files/doc/" + a.articleid + ".pdf") + "\">" + a.attachment + "</a></p>";
            return page(Downloads.html(a.title, a.content + link));
        }
        if (path.equals("h5/program") && st.course(r.p("id")) != null) {
            Course c = st.course(r.p("id"));
            return page(Downloads.html(c.title, "<p>主讲人：" + c.speaker + "</p><p>" + c.description + "</p>"));
        }
        return new Reply(404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8), false);
    }

    private static Reply page(String html) {
        return new Reply(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8), true);
    }
}
