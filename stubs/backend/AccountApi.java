// Stand-in for the app's backend (accounts): captcha and SMS codes, login and tokens, roles and
// profile, family (kinship) phone, phone change, share page, app settings, grade catalogue,
// uploads, feedback, bills, the account page and recharge (handed to a payment stand-in that
// never gets paid).
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer.ApiError;
import backend.Store.Order;
import backend.Store.User;

import static backend.BackendServer.error;
import static backend.BackendServer.map;

final class AccountApi {

    private AccountApi() {
    }

    static String issueSmsCode(Store store, String phone) {
        String code = store.randomCode("0123456789", 6);
        store.smsCodes.put(phone, code);
        // Delivered out of band: the stand-in has no SMS gateway, so the code goes to the log.
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return code;
    }

    /** Checks and uses up the SMS code kept for the phone. */
    private static void useSmsCode(Store store, String phone, String code) {
        String kept = store.smsCodes.get(phone);
        if (kept == null) {
            throw error("请先获取短信验证码");
        }
        if (!kept.equals(code)) {
            throw error("短信验证码错误");
        }
        store.smsCodes.remove(phone);
    }

    /** The profile tree of ChangeIdentityResponseData / UserInfoResponseData / LoginResponseData. */
    static Map<String, Object> profile(BackendServer s, User u, String token) {
        return map("userId", u.userId, "userName", u.userName, "headImg", u.headImg, "phone", u.phone,
                "gender", u.gender, "genderStr", genderStr(u.gender), "token", token,
                "userType", u.effectiveType(), "userTypeStr", u.typeStr(),
                "gradeCode", u.gradeCode, "gradeCodeStr", Store.gradeName(u.gradeCode),
                "subjectsCode", u.subjectsCode, "subjectsCodeStr", Store.subjectName(u.subjectsCode),
                "balance", Store.money(u.balanceCents), "promotionMsgCount", u.promotionMsgCount,
                "promotionExplain", u.promotionMsgCount > 0 ? "您有" + u.promotionMsgCount + "条新的邀请消息" : "邀请好友一起上课",
                "promotionPath", shareUrl(s, u), "invitationCode", u.invitationCode,
                "isNewUser", u.effectiveType() == 0 || u.effectiveType() == 3 ? 1 : 0);
    }

    private static String genderStr(int gender) {
        return gender == 1 ? "男" : gender == 2 ? "女" : "未设置";
    }

    private static String shareUrl(BackendServer s, User u) {
        return s.baseUrl() + "share/" + u.invitationCode;
    }

    private static String phoneOf(Req r, String key) {
        String phone = r.text(key, "请输入手机号");
        if (!Store.isPhone(phone)) {
            throw error("请输入正确的手机号");
        }
        return phone;
    }

    static void register(BackendServer s) {
        Store store = s.store;

        // ---------------------------------------------------------------- sms

        s.route("sms/getRandCode", r -> {
            store.captcha = store.randomCode("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 4);
            return new BackendServer.Raw("image/png", Images.png(store.captcha, 120, 44, 0xF2F2F2, true, store.random));
        });

        s.route("sms/getSmsCode", r -> {
            String phone = phoneOf(r, "phone");
            String randCode = r.str("randCode");
            if (randCode == null || randCode.trim().isEmpty()) {
                // Without a captcha only a logged-in user may ask (phone change, family phone).
                if (r.session() == null) {
                    throw error("请输入图形验证码");
                }
            } else {
                if (store.captcha == null || !store.captcha.equalsIgnoreCase(randCode.trim())) {
                    throw error("图形验证码错误");
                }
                store.captcha = null;
            }
            issueSmsCode(store, phone);
            return map();
        });

        // ---------------------------------------------------------------- login and profile

        s.route("user/login", r -> {
            String phone = phoneOf(r, "phone");
            String code = r.text("smsCode", "请输入短信验证码");
            String invitation = r.str("invitationCode") == null ? "" : r.str("invitationCode").trim();
            User u = store.userByPhone(phone);
            int loginType = 1;
            if (u == null && store.studentByKinshipPhone(phone) != null) {
                u = store.studentByKinshipPhone(phone);
                loginType = 2;
            }
            User inviter = null;
            if (u == null && !invitation.isEmpty()) {
                inviter = store.userByInvitation(invitation);
                if (inviter == null) {
                    throw error("邀请码无效");
                }
            }
            useSmsCode(store, phone, code);
            if (u == null) {
                u = store.addUser(phone, null, 0);
                if (inviter != null) {
                    u.invitedBy = inviter.userId;
                    inviter.promotionMsgCount++;
                    inviter.promotionNotices.add(0, "用户" + Store.maskPhone(phone) + "通过您的邀请码注册 " + Store.time(u.createTime));
                }
            }
            String token = store.newToken(u.userId, loginType);
            Map<String, Object> data = profile(s, u, token);
            data.put("userType", String.valueOf(u.effectiveType()));
            data.put("loginType", String.valueOf(loginType));
            data.put("osType", 1);
            return data;
        });

        s.route("user/getUserInfo", r -> {
            User u = r.user();
            Map<String, Object> data = profile(s, u, r.token);
            data.put("loginType", String.valueOf(r.loginType()));
            return data;
        });

        s.route("user/changeIdentity", r -> {
            User u = r.user();
            if (r.loginType() == 2) {
                throw error("亲情号登录不可切换身份");
            }
            String type = r.text("userType", "请选择身份");
            if (type.equals("1")) {
                u.userType = 1;
            } else if (type.equals("2")) {
                String grade = r.str("gradeCode") != null && !r.str("gradeCode").isEmpty() ? r.str("gradeCode") : u.gradeCode;
                String subject = r.str("subjectsCode") != null && !r.str("subjectsCode").isEmpty() ? r.str("subjectsCode") : u.subjectsCode;
                if (grade == null) {
                    throw error("gradeCode不能为空");
                }
                if (subject == null) {
                    throw error("subjectsCode不能为空");
                }
                if (Store.gradeName(grade) == null) {
                    throw error("gradeCode无效");
                }
                if (!Store.validGradeSubject(grade, subject)) {
                    throw error("subjectsCode无效");
                }
                u.userType = 2;
                u.gradeCode = grade;
                u.subjectsCode = subject;
            } else {
                throw error("身份类型不正确");
            }
            return profile(s, u, r.token);
        });

        s.route("user/getPersonalCenter", r -> {
            User u = r.user();
            return map("userId", u.userId, "headImg", u.headImg, "userName", u.userName, "gender", u.gender,
                    "genderStr", genderStr(u.gender), "gradeAndSubjectsStr", Store.gradeSubjects(u.gradeCode, u.subjectsCode),
                    "gradeCode", u.gradeCode, "subjectsCode", u.subjectsCode);
        });

        s.route("user/updateUserInfo", r -> {
            User u = r.user();
            String name = r.text("userName", "昵称不能为空");
            if (name.length() > 20) {
                throw error("昵称不能超过20个字");
            }
            Integer gender = r.optNum("gender");
            if (gender != null && (gender < 0 || gender > 2)) {
                throw error("性别不正确");
            }
            u.userName = name;
            if (gender != null) {
                u.gender = gender;
            }
            if (r.str("headImg") != null) {
                u.headImg = r.str("headImg");
            }
            return map();
        });

        s.route("user/getSharePageParam", r -> {
            User u = r.user();
            int invited = 0;
            for (User other : store.users.values()) {
                if (other.invitedBy != null && other.invitedBy == u.userId) {
                    invited++;
                }
            }
            Map<String, Object> data = map("title", "已成功邀请" + invited + "人", "invitationCode", u.invitationCode,
                    "shareExplainList", Store.list("1. 将邀请码或邀请链接分享给好友", "2. 好友首次登录时填写您的邀请码即邀请成功",
                            "3. 如有疑问请联系客服" + store.servicePhone),
                    "slideshowList", new ArrayList<>(u.promotionNotices), "shareIconUrl", s.pictureUrl("share-icon", "GO", 120, 120, 0xFF8A00),
                    "sharePageUrl", shareUrl(s, u), "shareTitle", u.userName + "邀请您一起上课",
                    "shareContent", "登录时填写邀请码" + u.invitationCode + "，和我一起在线上课");
            u.promotionMsgCount = 0;
            return data;
        });

        s.route("user/searchStudent", r -> {
            User teacher = r.teacher();
            String keyword = r.text("keyword", "请输入搜索内容");
            List<Object> list = new ArrayList<>();
            for (User u : store.users.values()) {
                if (u.userType == 1 && u.userId != teacher.userId && (u.userName.contains(keyword) || u.phone.contains(keyword))) {
                    list.add(map("userId", u.userId, "userName", u.userName, "phone", u.phone, "headImg", u.headImg));
                }
            }
            return r.page(list);
        });

        // ---------------------------------------------------------------- family phone, phone change

        s.route("user/getKinshipPhoneDetails", r -> {
            User u = r.user();
            return map("loginType", r.loginType(), "bindingPhone", u.kinshipPhone,
                    "explainList", Store.list("设置亲情号后，家长可用亲情号登录，查看孩子的课程和作业",
                            "亲情号不能是已注册的手机号", "使用亲情号登录时不能修改亲情号"));
        });

        s.route("user/bindingKinshipPhone", r -> {
            User u = r.user();
            if (r.loginType() == 2) {
                throw error("使用亲情号登录时不能修改亲情号");
            }
            if (u.userType != 1) {
                throw error("只有学生可以设置亲情号");
            }
            String phone = phoneOf(r, "bindingPhone");
            String code = r.text("smsCode", "请输入短信验证码");
            if (phone.equals(u.phone)) {
                throw error("亲情号不能是本人手机号");
            }
            if (store.userByPhone(phone) != null) {
                throw error("该手机号已注册，不能设为亲情号");
            }
            User other = store.studentByKinshipPhone(phone);
            if (other != null && other != u) {
                throw error("该手机号已被其他账号设为亲情号");
            }
            useSmsCode(store, phone, code);
            if (!phone.equals(u.kinshipPhone)) {
                store.dropFamilyTokens(u.userId);
            }
            u.kinshipPhone = phone;
            return map();
        });

        s.route("user/unbindKinshipPhone", r -> {
            User u = r.user();
            if (u.kinshipPhone == null) {
                throw error("尚未设置亲情号");
            }
            u.kinshipPhone = null;
            store.dropFamilyTokens(u.userId);
            return map();
        });

        s.route("user/changePhone", r -> {
            User u = r.user();
            if (r.loginType() == 2) {
                throw error("使用亲情号登录时不能修改手机号");
            }
            String phone = phoneOf(r, "newPhone");
            String code = r.text("smsCode", "请输入短信验证码");
            if (phone.equals(u.phone)) {
                throw error("新手机号不能与原手机号相同");
            }
            if (store.userByPhone(phone) != null || store.studentByKinshipPhone(phone) != null) {
                throw error("该手机号已被使用");
            }
            useSmsCode(store, phone, code);
            u.phone = phone;
            return profile(s, u, r.token);
        });

        // ---------------------------------------------------------------- system

        s.route("system/getAppSettings", r -> new BackendServer.Reply(
                map("androidNewVerDownloadUrl", store.androidDownloadUrl, "androidUpdateStatus", store.androidUpdateStatus,
                        "iosUpdateStatus", "0", "servicePhone", store.servicePhone, "version", store.appVersion,
                        "withExplain", "在线直播课堂：老师开课讲课、布置作业，学生进入课堂、提交作业、观看回放。客服电话："
                                + store.servicePhone),
                map()));

        s.route("system/getGradeAndSubjects", r -> Store.catalogue());

        s.route("uploadFile/uploadFile", r -> {
            r.user();
            List<Multipart.Part> parts = r.files("file");
            if (parts.isEmpty()) {
                throw error("请选择要上传的文件");
            }
            Multipart.Part p = parts.get(0);
            if (p.data.length > Store.FILE_ONE_SIZE) {
                throw error("文件大小不能超过" + Store.FILE_ONE_SIZE / 1024 / 1024 + "MB");
            }
            Store.FileRec f = store.addFile(p.fileName, BackendServer.contentTypeOf(p.fileName, p.contentType), p.data);
            return map("fileId", f.fileId, "fileUrl", s.fileUrl(f), "fileName", f.fileName);
        });

        s.route("questionFeedback/addQuestionFeedback", r -> {
            User u = r.user();
            Store.Feedback f = new Store.Feedback();
            f.userId = u.userId;
            f.feedbackContent = r.text("feedbackContent", "请详细描述您的建议或者遇到的问题");
            Integer type = r.optNum("feedbackType");
            Integer network = r.optNum("networkType");
            if (type != null && (type < 1 || type > 3) || network != null && (network < 1 || network > 5)) {
                throw error("反馈类型不正确");
            }
            f.feedbackType = type == null ? 3 : type;
            f.networkType = network == null ? 5 : network;
            f.feedbackImgs = r.str("feedbackImgs");
            store.feedbacks.add(f);
            return map();
        });

        // ---------------------------------------------------------------- bills, account, recharge

        s.route("userOrder/getOrderList", r -> {
            User u = r.user();
            List<Object> list = new ArrayList<>();
            for (Order o : ordersOf(store, u)) {
                list.add(map("orderId", o.orderId, "orderType", o.orderType, "orderName", o.orderName,
                        "payTimeStr", Store.time(o.payTime),
                        "payMoneyStr", (o.orderType == 2 ? "-" : "+") + Store.money(o.payCents)));
            }
            return r.page(list);
        });

        s.route("userOrder/getOrderDetails", r -> {
            User u = r.user();
            Order o = store.orders.get(r.num("orderId"));
            if (o == null || o.userId != u.userId) {
                throw error("账单不存在");
            }
            List<Object> records = new ArrayList<>();
            for (String[] t : o.takeRecords) {
                records.add(map("nameAndPhone", t[0], "takeLengthStr", t[1]));
            }
            return map("orderId", o.orderId, "orderType", o.orderType, "payMoneyStr", Store.money(o.payCents),
                    "subjectsCodeStr", o.subjectsCodeStr, "gradeCodeStr", o.gradeCodeStr,
                    "curriculumName", o.curriculumName, "chapterName", o.chapterName,
                    "chapterLengthStr", o.chapterLengthStr, "payTime", Store.time(o.payTime), "remark", o.remark,
                    "userTakeRecordList", records);
        });

        s.route("user/getMyAccount", r -> {
            User u = r.user();
            List<String> notices = new ArrayList<>();
            for (Order o : ordersOf(store, u)) {
                if (notices.size() < 5) {
                    notices.add(Store.time(o.payTime) + " " + o.orderName + " " + (o.orderType == 2 ? "-" : "+")
                            + Store.money(o.payCents) + "元");
                }
            }
            List<Object> charges = new ArrayList<>();
            for (String amount : new String[]{"50", "100", "200", "500"}) {
                charges.add(map("amount", amount));
            }
            return map("balance", Store.money(u.balanceCents),
                    "ruleList", Store.list("直播课按到课学生人数和在线分钟数计费，每名学生每分钟"
                                    + Store.money(Store.PRICE_CENTS_PER_STUDENT_MINUTE) + "元",
                            "账户余额低于" + Store.money(Store.MIN_START_BALANCE_CENTS) + "元时不能开始讲课",
                            "充值到账后可在消费明细中查看"),
                    "noticeList", notices, "androidChargeList", charges);
        });

        s.route("order/recharge", r -> {
            User u = r.user();
            long cents;
            try {
                cents = new BigDecimal(r.text("money", "请选择充值金额")).movePointRight(2).longValueExact();
            } catch (ArithmeticException | NumberFormatException e) {
                throw error("充值金额不正确");
            }
            if (cents <= 0) {
                throw error("充值金额不正确");
            }
            // Handed to the payment stand-in: it has no payment channel behind it, so the payment
            // stays unpaid and nothing is credited.
            store.newPayment(u.userId, cents);
            throw new ApiError(0, "支付未完成");
        });
    }

    private static List<Order> ordersOf(Store store, User u) {
        List<Order> list = new ArrayList<>();
        for (Order o : store.orders.values()) {
            if (o.userId == u.userId) {
                list.add(0, o);
            }
        }
        return list;
    }
}
