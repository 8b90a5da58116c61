package oastub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Random;

/**
 * The stand-in OA server's endpoints for the login and main screens: address check, captcha
 * (NewSession, one code per Guid kept in the state's "sessions"), login, password change, version.
 */
final class LoginEndpoints {
    private static final Random RANDOM = new Random();
    /** Seven-segment masks of the digits 0-9: bit 0 top, 1 upper right, 2 lower right, 3 bottom, 4 lower left, 5 upper left, 6 middle. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private LoginEndpoints() {
    }

    static void register(OaServer server) {
        final State st = server.state;
        System.setProperty("java.awt.headless", "true");
        server.on("AddressVerification", req -> State.ok());
        server.on("NewSession", req -> {
            String guid = req.str("Guid");
            if (guid.isEmpty()) {
                return State.fail("", "缺少会话标识");
            }
            String code = String.format("%04d", RANDOM.nextInt(10000));
            sessions(st).addProperty(guid, code);
            OaServer.log("captcha for " + guid + ": " + code);
            JsonObject image = new JsonObject();
            image.addProperty("Image", Base64.getEncoder().encodeToString(png(code)));
            JsonObject answer = State.ok();
            answer.add("ValidateImage", State.one(image));
            return answer;
        });
        server.on("UserLogin", req -> {
            JsonElement code = sessions(st).get(req.str("Guid"));
            if (code == null || !code.getAsString().equals(req.str("validatecode"))) {
                return State.fail("0", "验证码错误");
            }
            JsonObject user = req.user();
            if (user == null) {
                return State.fail("1", "用户名或密码错误");
            }
            if (user.has("imsi") && !State.str(user, "imsi").equals(req.str("imsi"))) {
                return State.fail("imsi error", "该账号已绑定其他手机");
            }
            JsonObject info = new JsonObject();
            for (String key : new String[]{"BureauID", "ID", "ZWUserName", "BureauName", "TitleName", "ToMobile"}) {
                info.addProperty(key, State.str(user, key));
            }
            JsonObject answer = State.ok();
            answer.add("UserInfo", State.one(info));
            return answer;
        });
        server.on("UserChangePassword", req -> {
            JsonObject user = st.user(req.str("username"));
            if (user == null) {
                return State.denied();
            }
            if (req.user() == null) {
                return State.fail("", "旧密码不正确");
            }
            if (req.str("Newpassword").isEmpty()) {
                return State.fail("", "新密码不能为空");
            }
            user.addProperty("password", req.str("Newpassword"));
            return State.ok();
        });
        server.on("GetVersion", req -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("success", !State.str(st.root, "version").isEmpty());
            answer.addProperty("version", State.str(st.root, "version"));
            answer.addProperty("path", "http://" + st.host + "/files/KSOA.apk");
            return answer;
        });
    }

    private static JsonObject sessions(State st) {
        if (!st.root.has("sessions")) {
            st.root.add("sessions", new JsonObject());
        }
        return st.root.getAsJsonObject("sessions");
    }

    /** The code drawn as seven-segment digits with a few noise lines (no fonts needed), as PNG. */
    private static byte[] png(String code) throws IOException {
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(235, 240, 250));
        g.fillRect(0, 0, 80, 30);
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(RANDOM.nextInt(200), RANDOM.nextInt(200), RANDOM.nextInt(200)));
            g.drawLine(RANDOM.nextInt(80), RANDOM.nextInt(30), RANDOM.nextInt(80), RANDOM.nextInt(30));
        }
        g.setColor(new Color(30, 60, 150));
        for (int i = 0; i < code.length(); i++) {
            int mask = SEGMENTS[code.charAt(i) - '0'];
            int x = 8 + i * 18, y = 5, w = 11, h = 20, t = 2;
            int[][] rects = {{x, y, w, t}, {x + w - t, y, t, h / 2}, {x + w - t, y + h / 2, t, h / 2},
                    {x, y + h - t, w, t}, {x, y + h / 2, t, h / 2}, {x, y, t, h / 2}, {x, y + h / 2 - 1, w, t}};
            for (int s = 0; s < 7; s++) {
                if ((mask & (1 << s)) != 0) {
                    g.fillRect(rects[s][0], rects[s][1], rects[s][2], rects[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
