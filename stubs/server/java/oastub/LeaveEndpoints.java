package oastub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * The stand-in server's leave (请假) endpoints, on the "leaves" of the state. A stored leave keeps the
 * form's fields (dates "yyyy-MM-dd", half-day codes "0".."3", Remarks) and its progress: Status as the
 * applicant sees it ("0" submitted, "1" with the approvers, "2" approved, "3" returned), IsCancel ("True"
 * once withdrawn), Review (the reviewer's "0" pending, "1" passed, "2" returned), Level (the approval
 * level "1".."3" it waits at), Direct (the approver chosen for the next level, "" = anyone of that level),
 * Handled (ids of the approvers who gave an opinion), Content1..3 and Log.
 */
final class LeaveEndpoints {
    private static final String[] FIELDS = {"ApplicantName", "Job", "GoOutReasons", "GoOutPlace", "OutsideDays",
            "StartFromDate", "StartDays", "EndToDate", "EndDays", "TemporaryWorkingPeople", "TemporaryWorkingJob",
            "GoTogetherPeoples"};
    private static final String[] LEVELS = {"一级", "二级", "三级"};

    private LeaveEndpoints() {
    }

    private interface Handler {
        Object handle(Req req, JsonObject user, JsonObject leave) throws Exception;
    }

    static void register(OaServer server) {
        State st = server.state;
        on(server, "GetLeaveApplicationAllowUser", false, (req, user, leave) -> answer("AllowUser", State.one(obj("IsAllow", role(user)))));
        on(server, "GetAllWaitingForApproval", false, (req, user, leave) -> {
            List<JsonObject> rows = role(user).equals("5") ? examine(st, user, "0") : approval(st, user, "1");
            return answer("WaitingCount", State.one(obj("Count", String.valueOf(rows.size()))));
        });
        on(server, "GetLeaveApprovalOfSelfList", false, (req, user, leave) -> State.page(filter(st, x -> mine(user, x)), req, "LeaveApprovalOfSelf", x -> row(x, 0)));
        on(server, "GetLeaveApprovalList", false, (req, user, leave) -> State.page(approval(st, user, req.str("type")), req, "leaveApproval", x -> row(x, 1)));
        on(server, "GetExamineLeaveApprovalfList", false, (req, user, leave) -> State.page(examine(st, user, req.str("type")), req, "LeaveApprovalExamine", x -> row(x, 2)));
        on(server, "GetLeaveApplicationDetail", true, (req, user, leave) -> detail(st, user, leave));
        on(server, "SaveOrUpdateLeaveApplication", false, (req, user, leave) -> {
            if (req.str("IsNew").equalsIgnoreCase("true")) {
                return create(st, req, user);
            }
            leave = st.find("leaves", "ID", req.other("ID"));
            if (leave == null) {
                return State.fail("", "请假单不存在");
            }
            return req.other("IsApplicant").equalsIgnoreCase("false") ? review(req, user, leave) : resubmit(req, user, leave);
        });
        on(server, "CancelLeaveApplication", true, (req, user, leave) -> {
            if (!mine(user, leave) || !State.str(leave, "Status").equals("0") || State.str(leave, "IsCancel").equals("True")) {
                return State.fail("", "该请假单不能撤回");
            }
            leave.addProperty("IsCancel", "True");
            log(leave, user, "撤回", "");
            return State.ok();
        });
        on(server, "DeleteLeaveApplication", true, (req, user, leave) -> {
            if (!role(user).equals("5") && !(mine(user, leave) && State.str(leave, "Status").equals("0"))) {
                return State.fail("", "该请假单不能删除");
            }
            st.array("leaves").remove(leave);
            return State.ok();
        });
        on(server, "ApprovalLeaveApplication", false, (req, user, leave) -> {
            leave = st.find("leaves", "ID", req.other("LeaveApprovalId"));
            return leave == null ? State.fail("", "请假单不存在") : approve(st, req, user, leave);
        });
        on(server, "SaveByAuditing", true, (req, user, leave) -> auditEdit(req, user, leave));
        on(server, "GetAllApprovalUser", false, (req, user, leave) -> {
            JsonObject a = State.ok();
            for (int i = 1; i <= 3; i++) {
                JsonArray list = new JsonArray();
                for (JsonElement e : st.array("users")) {
                    if (State.str(e.getAsJsonObject(), "IsAllow").equals(String.valueOf(i))) {
                        list.add(obj("UserId", State.str(e.getAsJsonObject(), "ID"), "UserName", State.str(e.getAsJsonObject(), "ZWUserName")));
                    }
                }
                // A level with no approvers is left out of the answer, which the app's picker allows.
                if (list.size() > 0) {
                    a.add("Auditor" + new String[]{"One", "Two", "Three"}[i - 1], list);
                }
            }
            return a;
        });
    }

    /** Registers an endpoint that needs a valid login and, when byId, the leave named by OtherColumns.ID. */
    private static void on(OaServer server, String name, boolean byId, Handler h) {
        server.on(name, req -> {
            JsonObject user = req.user();
            if (user == null) {
                return State.fail("", "用户名或密码错误");
            }
            JsonObject leave = byId ? server.state.find("leaves", "ID", req.other("ID")) : null;
            if (byId && leave == null) {
                return State.fail("", "请假单不存在");
            }
            return h.handle(req, user, leave);
        });
    }

    private static JsonObject create(State st, Req req, JsonObject user) {
        JsonObject leave = new JsonObject();
        leave.addProperty("ID", String.valueOf(st.nextId("leave")));
        String applicant = req.other("Applicant");
        leave.addProperty("Applicant", applicant.isEmpty() ? State.str(user, "ID") : applicant);
        leave.addProperty("CreatorId", State.str(user, "ID"));
        copy(req, leave);
        if (State.str(leave, "ApplicantName").isEmpty()) {
            leave.addProperty("ApplicantName", State.str(user, "ZWUserName"));
        }
        leave.addProperty("CreateDate", State.now("yyyy-MM-dd HH:mm:ss"));
        restart(leave);
        st.array("leaves").add(leave);
        return State.ok();
    }

    /** The applicant edits a withdrawn or returned leave and sends it to the reviewer again. */
    private static JsonObject resubmit(Req req, JsonObject user, JsonObject leave) {
        if (!mine(user, leave) && !role(user).equals("5")) {
            return State.fail("", "无权修改该请假单");
        }
        if (State.str(leave, "Status").equals("1") || State.str(leave, "Status").equals("2")) {
            return State.fail("", "审批中的请假单不能修改");
        }
        copy(req, leave);
        restart(leave);
        log(leave, user, "重新提交", "");
        return State.ok();
    }

    /** The reviewer's decision on a pending leave: status "1" passes it to level 1, "2" returns it. */
    private static JsonObject review(Req req, JsonObject user, JsonObject leave) {
        if (!role(user).equals("5")) {
            return State.fail("", "无审核权限");
        }
        if (!pendingReview(leave)) {
            return State.fail("", "该请假单不在待审核中");
        }
        copy(req, leave);
        boolean pass = !req.other("status").equals("2");
        leave.addProperty("Review", pass ? "1" : "2");
        leave.addProperty("Status", pass ? "1" : "3");
        leave.addProperty("Level", pass ? "1" : "0");
        log(leave, user, pass ? "审核通过" : "审核退回", State.str(leave, "Remarks"));
        return State.ok();
    }

    /**
     * The reviewer's edits of a reviewed or returned leave: the columns sent replace the stored ones (an Applicant
     * sent names the new applicant); its progress stays as it is.
     */
    private static JsonObject auditEdit(Req req, JsonObject user, JsonObject leave) {
        if (!role(user).equals("5")) {
            return State.fail("", "无审核权限");
        }
        copy(req, leave);
        for (String key : new String[]{"Applicant", "Content1", "Content2", "Content3"}) {
            if (Req.find(req.other(), key) != null) {
                leave.addProperty(key, req.other(key));
            }
        }
        String direct = req.other("DirectApproverUserId");
        if (!direct.isEmpty() && !direct.equals("-1")) {
            leave.addProperty("Direct", direct);
        }
        return State.ok();
    }

    /** An approver's opinion at his level: agreeing moves the leave on (level 3 finishes it), disagreeing returns it. */
    private static JsonObject approve(State st, Req req, JsonObject user, JsonObject leave) {
        if (!pendingAt(st, user, leave)) {
            return State.fail("", "该请假单不在您的待审批中");
        }
        int level = Integer.parseInt(role(user));
        boolean agree = !req.other("status" + level).equals("2");
        String content = req.other("Content" + level);
        leave.addProperty("Content" + level, content);
        if (!handledBy(user, leave)) {
            State.list(leave, "Handled").add(State.str(user, "ID"));
        }
        if (!agree) {
            leave.addProperty("Status", "3");
            leave.addProperty("Review", "2");
            leave.addProperty("Level", "0");
        } else if (level < 3) {
            leave.addProperty("Level", String.valueOf(level + 1));
            if (level == 1) {
                String direct = req.other("DirectApproverUserId");
                leave.addProperty("Direct", direct.equals("-1") ? "" : direct);
            }
        } else {
            leave.addProperty("Status", "2");
            leave.addProperty("Level", "0");
        }
        log(leave, user, LEVELS[level - 1] + (agree ? "审批通过" : "审批退回"), content);
        return State.ok();
    }

    private static JsonObject detail(State st, JsonObject user, JsonObject leave) {
        JsonObject d = obj("ID", State.str(leave, "ID"), "Applicant", State.str(leave, "Applicant"), "Remark", State.str(leave, "Remarks"));
        for (String key : FIELDS) {
            d.addProperty(key, State.str(leave, key));
        }
        d.addProperty("StartFromDate", slashes(State.str(leave, "StartFromDate")));
        d.addProperty("EndToDate", slashes(State.str(leave, "EndToDate")));
        d.addProperty("StartDays", halfDay(State.str(leave, "StartDays")));
        d.addProperty("EndDays", halfDay(State.str(leave, "EndDays")));
        for (String key : new String[]{"Content1", "Content2", "Content3"}) {
            d.addProperty(key, State.str(leave, key));
        }
        JsonArray log = new JsonArray();
        log.add(obj("ApprovalUserId", "", "ApprovalUserName", "", "Content", "", "StatusDesc", "提交申请", "UpdateDate", State.str(leave, "CreateDate")));
        if (leave.has("Log")) {
            for (JsonElement e : leave.getAsJsonArray("Log")) {
                log.add(e.deepCopy());
            }
        }
        for (JsonElement e : log) {
            e.getAsJsonObject().addProperty("LeaveApprovalId", State.str(leave, "ID"));
            e.getAsJsonObject().addProperty("ApplicationUserName", State.str(leave, "ApplicantName"));
        }
        JsonObject a = answer("LeaveApprovalDetail", State.one(d));
        a.add("Progress", State.one(obj("Status", State.str(leave, "Status"))));
        a.add("Log", log);
        a.add("Authority", State.one(obj("Status", pendingAt(st, user, leave) || (role(user).equals("5") && pendingReview(leave)) ? "1" : "0")));
        return a;
    }

    /** Approval lists: type "1" pending at this approver, "2" handled by him; for other roles "2" is their approved leaves. */
    private static List<JsonObject> approval(State st, JsonObject user, String type) {
        boolean approver = Arrays.asList("1", "2", "3").contains(role(user));
        if (type.equals("1")) {
            return filter(st, leave -> pendingAt(st, user, leave));
        }
        if (approver) {
            return filter(st, leave -> handledBy(user, leave));
        }
        return filter(st, leave -> mine(user, leave) && State.str(leave, "Status").equals("2"));
    }

    /**
     * Review lists by review status (comma list, absent = all; withdrawn leaves are not pending): all leaves for
     * the reviewer, own or handled ones for others.
     */
    private static List<JsonObject> examine(State st, JsonObject user, String type) {
        List<String> types = Arrays.asList(type.replace(" ", "").split(","));
        return filter(st, leave -> (role(user).equals("5") || mine(user, leave) || handledBy(user, leave))
                && (type.isEmpty() || types.contains(State.str(leave, "Review")))
                && !(types.contains("0") && State.str(leave, "Review").equals("0") && !pendingReview(leave)));
    }

    /** A list row: kind 0 own list (with IsCancel), 1 approval list (no Status), 2 review list (Status = review status). */
    private static JsonObject row(JsonObject leave, int kind) {
        JsonObject r = obj("Id", State.str(leave, "ID"), "ApplicantUserId", State.str(leave, "Applicant"), "CreateDate", State.str(leave, "CreateDate"));
        for (String key : FIELDS) {
            r.addProperty(key, State.str(leave, key));
        }
        r.remove("StartDays");
        r.remove("EndDays");
        if (kind != 1) {
            r.addProperty("Status", State.str(leave, kind == 0 ? "Status" : "Review"));
        }
        r.addProperty("StatusDesc", statusDesc(leave));
        if (kind == 0) {
            r.addProperty("IsCancel", State.str(leave, "IsCancel").equals("True") ? "True" : "False");
        }
        return r;
    }

    private static String statusDesc(JsonObject leave) {
        switch (State.str(leave, "Status")) {
            case "1":
                return "待" + LEVELS[Math.max(0, Math.min(2, State.toInt(State.str(leave, "Level"), 1) - 1))] + "审批";
            case "2":
                return "已审批";
            case "3":
                return "已退回";
            default:
                return State.str(leave, "IsCancel").equals("True") ? "已撤回" : "待审核";
        }
    }

    private static boolean mine(JsonObject user, JsonObject leave) {
        return State.str(leave, "CreatorId").equals(State.str(user, "ID")) || Arrays.asList(State.str(leave, "Applicant").split(",")).contains(State.str(user, "ID"));
    }

    private static boolean handledBy(JsonObject user, JsonObject leave) {
        return leave.has("Handled") && leave.getAsJsonArray("Handled").contains(new JsonPrimitive(State.str(user, "ID")));
    }

    private static boolean pendingReview(JsonObject leave) {
        return State.str(leave, "Status").equals("0") && !State.str(leave, "IsCancel").equals("True") && State.str(leave, "Review").equals("0");
    }

    /** Whether the leave waits at this approver's level, and for him if the previous level chose someone of it. */
    private static boolean pendingAt(State st, JsonObject user, JsonObject leave) {
        if (!State.str(leave, "Status").equals("1") || !State.str(leave, "Level").equals(role(user))) {
            return false;
        }
        String direct = State.str(leave, "Direct");
        return direct.isEmpty() || direct.equals(State.str(user, "ID")) || st.userById(direct) == null
                || !role(st.userById(direct)).equals(role(user));
    }

    private static List<JsonObject> filter(State st, Predicate<JsonObject> keep) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : st.array("leaves")) {
            if (keep.test(e.getAsJsonObject())) {
                rows.add(e.getAsJsonObject());
            }
        }
        rows.sort((a, b) -> Integer.compare(State.toInt(State.str(b, "ID"), 0), State.toInt(State.str(a, "ID"), 0)));
        return rows;
    }

    private static void copy(Req req, JsonObject leave) {
        for (String key : FIELDS) {
            if (Req.find(req.other(), key) != null) {
                String value = req.other(key);
                leave.addProperty(key, key.endsWith("Date") ? value.split(" ")[0].replace('/', '-') : value);
            }
        }
        if (Req.find(req.other(), "Remarks") != null) {
            leave.addProperty("Remarks", req.other("Remarks"));
        }
    }

    /** Back to the start: submitted, waiting for the reviewer, no opinions. */
    private static void restart(JsonObject leave) {
        for (String[] kv : new String[][]{{"Status", "0"}, {"IsCancel", "False"}, {"Review", "0"}, {"Level", "0"},
                {"Direct", ""}, {"Content1", ""}, {"Content2", ""}, {"Content3", ""}}) {
            leave.addProperty(kv[0], kv[1]);
        }
    }

    private static void log(JsonObject leave, JsonObject user, String what, String content) {
        State.list(leave, "Log").add(obj("ApprovalUserId", State.str(user, "ID"), "ApprovalUserName", State.str(user, "ZWUserName"), "Content", content,
                "StatusDesc", what, "UpdateDate", State.now("yyyy-MM-dd HH:mm:ss")));
    }

    private static String slashes(String date) {
        return date.isEmpty() ? "" : date.replace('-', '/') + " 0:00:00";
    }

    private static String halfDay(String code) {
        return code.isEmpty() || code.contains(".") ? code : code + ".0";
    }

    private static String role(JsonObject user) {
        String r = State.str(user, "IsAllow");
        return r.isEmpty() ? "0" : r;
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JsonObject answer(String key, JsonArray list) {
        JsonObject a = State.ok();
        a.add(key, list);
        return a;
    }
}
