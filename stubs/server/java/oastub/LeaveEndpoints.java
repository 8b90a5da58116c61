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
        on(server, "GetLeaveApplicationAllowUser", false, (req, u, l) -> answer("AllowUser", State.one(obj("IsAllow", role(u)))));
        on(server, "GetAllWaitingForApproval", false, (req, u, l) -> {
            List<JsonObject> rows = role(u).equals("5") ? examine(st, u, "0") : approval(st, u, "1");
            return answer("WaitingCount", State.one(obj("Count", String.valueOf(rows.size()))));
        });
        on(server, "GetLeaveApprovalOfSelfList", false, (req, u, l) -> State.page(filter(st, x -> mine(u, x)), req, "LeaveApprovalOfSelf", x -> row(x, 0)));
        on(server, "GetLeaveApprovalList", false, (req, u, l) -> State.page(approval(st, u, req.str("type")), req, "leaveApproval", x -> row(x, 1)));
        on(server, "GetExamineLeaveApprovalfList", false, (req, u, l) -> State.page(examine(st, u, req.str("type")), req, "LeaveApprovalExamine", x -> row(x, 2)));
        on(server, "GetLeaveApplicationDetail", true, (req, u, l) -> detail(st, u, l));
        on(server, "SaveOrUpdateLeaveApplication", false, (req, u, l) -> {
            String isNew = req.str("IsNew");
            if (isNew.equalsIgnoreCase("true")) {
                return create(st, req, u);
            }
            l = st.find("leaves", "ID", req.other("ID"));
            if (l == null) {
                return State.fail("", "请假单不存在");
            }
            return req.other("IsApplicant").equalsIgnoreCase("false") ? review(req, u, l) : resubmit(req, u, l);
        });
        on(server, "CancelLeaveApplication", true, (req, u, l) -> {
            if (!mine(u, l) || !State.str(l, "Status").equals("0") || State.str(l, "IsCancel").equals("True")) {
                return State.fail("", "该请假单不能撤回");
            }
            l.addProperty("IsCancel", "True");
            log(l, u, "撤回", "");
            return State.ok();
        });
        on(server, "DeleteLeaveApplication", true, (req, u, l) -> {
            if (!role(u).equals("5") && !(mine(u, l) && State.str(l, "Status").equals("0"))) {
                return State.fail("", "该请假单不能删除");
            }
            st.array("leaves").remove(l);
            return State.ok();
        });
        on(server, "ApprovalLeaveApplication", false, (req, u, l) -> {
            l = st.find("leaves", "ID", req.other("LeaveApprovalId"));
            return l == null ? State.fail("", "请假单不存在") : approve(st, req, u, l);
        });
        on(server, "SaveByAuditing", true, (req, u, l) -> auditEdit(req, u, l));
        on(server, "GetAllApprovalUser", false, (req, u, l) -> {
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
            JsonObject u = req.user();
            if (u == null) {
                return State.fail("", "用户名或密码错误");
            }
            JsonObject l = byId ? server.state.find("leaves", "ID", req.other("ID")) : null;
            if (byId && l == null) {
                return State.fail("", "请假单不存在");
            }
            return h.handle(req, u, l);
        });
    }

    private static JsonObject create(State st, Req req, JsonObject u) {
        JsonObject l = new JsonObject();
        l.addProperty("ID", String.valueOf(st.nextId("leave")));
        String applicant = req.other("Applicant");
        l.addProperty("Applicant", applicant.isEmpty() ? State.str(u, "ID") : applicant);
        l.addProperty("CreatorId", State.str(u, "ID"));
        copy(req, l);
        if (State.str(l, "ApplicantName").isEmpty()) {
            l.addProperty("ApplicantName", State.str(u, "ZWUserName"));
        }
        l.addProperty("CreateDate", State.now("yyyy-MM-dd HH:mm:ss"));
        restart(l);
        st.array("leaves").add(l);
        return State.ok();
    }

    /** The applicant edits a withdrawn or returned leave and sends it to the reviewer again. */
    private static JsonObject resubmit(Req req, JsonObject u, JsonObject l) {
        if (!mine(u, l) && !role(u).equals("5")) {
            return State.fail("", "无权修改该请假单");
        }
        if (State.str(l, "Status").equals("1") || State.str(l, "Status").equals("2")) {
            return State.fail("", "审批中的请假单不能修改");
        }
        copy(req, l);
        restart(l);
        log(l, u, "重新提交", "");
        return State.ok();
    }

    /** The reviewer's decision on a pending leave: status "1" passes it to level 1, "2" returns it. */
    private static JsonObject review(Req req, JsonObject u, JsonObject l) {
        if (!role(u).equals("5")) {
            return State.fail("", "无审核权限");
        }
        if (!pendingReview(l)) {
            return State.fail("", "该请假单不在待审核中");
        }
        copy(req, l);
        boolean pass = !req.other("status").equals("2");
        l.addProperty("Review", pass ? "1" : "2");
        l.addProperty("Status", pass ? "1" : "3");
        l.addProperty("Level", pass ? "1" : "0");
        log(l, u, pass ? "审核通过" : "审核退回", State.str(l, "Remarks"));
        return State.ok();
    }

    /**
     * The reviewer's edits of a reviewed or returned leave: the columns sent replace the stored ones (an Applicant
     * sent names the new applicant); its progress stays as it is.
     */
    private static JsonObject auditEdit(Req req, JsonObject u, JsonObject l) {
        if (!role(u).equals("5")) {
            return State.fail("", "无审核权限");
        }
        copy(req, l);
        for (String key : new String[]{"Applicant", "Content1", "Content2", "Content3"}) {
            if (Req.find(req.other(), key) != null) {
                l.addProperty(key, req.other(key));
            }
        }
        String direct = req.other("DirectApproverUserId");
        if (!direct.isEmpty() && !direct.equals("-1")) {
            l.addProperty("Direct", direct);
        }
        return State.ok();
    }

    /** An approver's opinion at his level: agreeing moves the leave on (level 3 finishes it), disagreeing returns it. */
    private static JsonObject approve(State st, Req req, JsonObject u, JsonObject l) {
        if (!pendingAt(st, u, l)) {
            return State.fail("", "该请假单不在您的待审批中");
        }
        int level = Integer.parseInt(role(u));
        boolean agree = !req.other("status" + level).equals("2");
        String content = req.other("Content" + level);
        l.addProperty("Content" + level, content);
        if (!handledBy(u, l)) {
            State.list(l, "Handled").add(State.str(u, "ID"));
        }
        if (!agree) {
            l.addProperty("Status", "3");
            l.addProperty("Review", "2");
            l.addProperty("Level", "0");
        } else if (level < 3) {
            l.addProperty("Level", String.valueOf(level + 1));
            if (level == 1) {
                String direct = req.other("DirectApproverUserId");
                l.addProperty("Direct", direct.equals("-1") ? "" : direct);
            }
        } else {
            l.addProperty("Status", "2");
            l.addProperty("Level", "0");
        }
        log(l, u, LEVELS[level - 1] + (agree ? "审批通过" : "审批退回"), content);
        return State.ok();
    }

    private static JsonObject detail(State st, JsonObject u, JsonObject l) {
        JsonObject d = obj("ID", State.str(l, "ID"), "Applicant", State.str(l, "Applicant"), "Remark", State.str(l, "Remarks"));
        for (String key : FIELDS) {
            d.addProperty(key, State.str(l, key));
        }
        d.addProperty("StartFromDate", slashes(State.str(l, "StartFromDate")));
        d.addProperty("EndToDate", slashes(State.str(l, "EndToDate")));
        d.addProperty("StartDays", halfDay(State.str(l, "StartDays")));
        d.addProperty("EndDays", halfDay(State.str(l, "EndDays")));
        for (String key : new String[]{"Content1", "Content2", "Content3"}) {
            d.addProperty(key, State.str(l, key));
        }
        JsonArray log = new JsonArray();
        log.add(obj("ApprovalUserId", "", "ApprovalUserName", "", "Content", "", "StatusDesc", "提交申请", "UpdateDate", State.str(l, "CreateDate")));
        if (l.has("Log")) {
            for (JsonElement e : l.getAsJsonArray("Log")) {
                log.add(e.deepCopy());
            }
        }
        for (JsonElement e : log) {
            e.getAsJsonObject().addProperty("LeaveApprovalId", State.str(l, "ID"));
            e.getAsJsonObject().addProperty("ApplicationUserName", State.str(l, "ApplicantName"));
        }
        JsonObject a = answer("LeaveApprovalDetail", State.one(d));
        a.add("Progress", State.one(obj("Status", State.str(l, "Status"))));
        a.add("Log", log);
        a.add("Authority", State.one(obj("Status", pendingAt(st, u, l) || (role(u).equals("5") && pendingReview(l)) ? "1" : "0")));
        return a;
    }

    /** Approval lists: type "1" pending at this approver, "2" handled by him; for other roles "2" is their approved leaves. */
    private static List<JsonObject> approval(State st, JsonObject u, String type) {
        boolean approver = Arrays.asList("1", "2", "3").contains(role(u));
        if (type.equals("1")) {
            return filter(st, l -> pendingAt(st, u, l));
        }
        if (approver) {
            return filter(st, l -> handledBy(u, l));
        }
        return filter(st, l -> mine(u, l) && State.str(l, "Status").equals("2"));
    }

    /**
     * Review lists by review status (comma list, absent = all; withdrawn leaves are not pending): all leaves for
     * the reviewer, own or handled ones for others.
     */
    private static List<JsonObject> examine(State st, JsonObject u, String type) {
        List<String> types = Arrays.asList(type.replace(" ", "").split(","));
        return filter(st, l -> (role(u).equals("5") || mine(u, l) || handledBy(u, l))
                && (type.isEmpty() || types.contains(State.str(l, "Review")))
                && !(types.contains("0") && State.str(l, "Review").equals("0") && !pendingReview(l)));
    }

    /** A list row: kind 0 own list (with IsCancel), 1 approval list (no Status), 2 review list (Status = review status). */
    private static JsonObject row(JsonObject l, int kind) {
        JsonObject r = obj("Id", State.str(l, "ID"), "ApplicantUserId", State.str(l, "Applicant"), "CreateDate", State.str(l, "CreateDate"));
        for (String key : FIELDS) {
            r.addProperty(key, State.str(l, key));
        }
        r.remove("StartDays");
        r.remove("EndDays");
        if (kind != 1) {
            r.addProperty("Status", State.str(l, kind == 0 ? "Status" : "Review"));
        }
        r.addProperty("StatusDesc", statusDesc(l));
        if (kind == 0) {
            r.addProperty("IsCancel", State.str(l, "IsCancel").equals("True") ? "True" : "False");
        }
        return r;
    }

    private static String statusDesc(JsonObject l) {
        switch (State.str(l, "Status")) {
            case "1":
                return "待" + LEVELS[Math.max(0, Math.min(2, State.toInt(State.str(l, "Level"), 1) - 1))] + "审批";
            case "2":
                return "已审批";
            case "3":
                return "已退回";
            default:
                return State.str(l, "IsCancel").equals("True") ? "已撤回" : "待审核";
        }
    }

    private static boolean mine(JsonObject u, JsonObject l) {
        return State.str(l, "CreatorId").equals(State.str(u, "ID")) || Arrays.asList(State.str(l, "Applicant").split(",")).contains(State.str(u, "ID"));
    }

    private static boolean handledBy(JsonObject u, JsonObject l) {
        return l.has("Handled") && l.getAsJsonArray("Handled").contains(new JsonPrimitive(State.str(u, "ID")));
    }

    private static boolean pendingReview(JsonObject l) {
        return State.str(l, "Status").equals("0") && !State.str(l, "IsCancel").equals("True") && State.str(l, "Review").equals("0");
    }

    /** Whether the leave waits at this approver's level, and for him if the previous level chose someone of it. */
    private static boolean pendingAt(State st, JsonObject u, JsonObject l) {
        if (!State.str(l, "Status").equals("1") || !State.str(l, "Level").equals(role(u))) {
            return false;
        }
        String direct = State.str(l, "Direct");
        return direct.isEmpty() || direct.equals(State.str(u, "ID")) || st.userById(direct) == null
                || !role(st.userById(direct)).equals(role(u));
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

    private static void copy(Req req, JsonObject l) {
        for (String key : FIELDS) {
            if (Req.find(req.other(), key) != null) {
                String value = req.other(key);
                l.addProperty(key, key.endsWith("Date") ? value.split(" ")[0].replace('/', '-') : value);
            }
        }
        if (Req.find(req.other(), "Remarks") != null) {
            l.addProperty("Remarks", req.other("Remarks"));
        }
    }

    /** Back to the start: submitted, waiting for the reviewer, no opinions. */
    private static void restart(JsonObject l) {
        for (String[] kv : new String[][]{{"Status", "0"}, {"IsCancel", "False"}, {"Review", "0"}, {"Level", "0"},
                {"Direct", ""}, {"Content1", ""}, {"Content2", ""}, {"Content3", ""}}) {
            l.addProperty(kv[0], kv[1]);
        }
    }

    private static void log(JsonObject l, JsonObject u, String what, String content) {
        State.list(l, "Log").add(obj("ApprovalUserId", State.str(u, "ID"), "ApprovalUserName", State.str(u, "ZWUserName"), "Content", content,
                "StatusDesc", what, "UpdateDate", State.now("yyyy-MM-dd HH:mm:ss")));
    }

    private static String slashes(String date) {
        return date.isEmpty() ? "" : date.replace('-', '/') + " 0:00:00";
    }

    private static String halfDay(String code) {
        return code.isEmpty() || code.contains(".") ? code : code + ".0";
    }

    private static String role(JsonObject u) {
        String r = State.str(u, "IsAllow");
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
