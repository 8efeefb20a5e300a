/*
 * Handles the SDK's broadcasts: results and pushes from the IM connection, and clicks relayed from
 * message notifications. An IM_RESPONSE intent carries one of three things: a timeout for a
 * pending request, a JSON status update that goes into Session, or raw response bytes parsed into
 * an ImProtocol whose command number selects the handler. Pending requests live in
 * RequestRegistry.requests, keyed by request id, and most handlers remove their request after
 * invoking the caller's callback. Incoming chat messages and group events are de-duplicated
 * through two static ID lists, written to conversation and group storage, then posted on the
 * EventBus and, where needed, shown as notifications. The three group-event helpers are static
 * synchronized, so their bodies never run at the same time.
 */
package cn.jpush.im.android.helpers;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.util.Logger;
import cn.jpush.android.util.StringUtils;
import cn.jpush.im.android.Session;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetGroupMembersCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.event.UserLogoutEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.bolts.Continuation;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.common.MessageNotifier;
import cn.jpush.im.android.common.ProtocolHandler;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.internalmodel.Conversation2;
import cn.jpush.im.android.internalmodel.GroupEventMessage;
import cn.jpush.im.android.internalmodel.GroupInfoRecord;
import cn.jpush.im.android.request.AddMembersRequest;
import cn.jpush.im.android.request.DelMembersRequest;
import cn.jpush.im.android.request.GroupMessageRequest;
import cn.jpush.im.android.request.SingleMessageRequest;
import cn.jpush.im.android.storage.ConversationStorage;
import cn.jpush.im.android.storage.GroupStorage;
import cn.jpush.im.android.storage.OfflineEventStore;
import cn.jpush.im.android.storage.UserStorage;
import cn.jpush.im.android.tasks.GetGroupInfoTask;
import cn.jpush.im.android.tasks.GetGroupMembersTask;
import cn.jpush.im.android.tasks.GetUserInfoTask;
import cn.jpush.im.android.utils.CallbackUtil;
import cn.jpush.im.android.utils.JsonUtil;
import cn.jpush.im.android.utils.MediaDownloader;
import cn.jpush.im.android.utils.MessageBuilder;
import cn.jpush.im.android.utils.UserNameUtil;
import cn.jpush.im.api.BasicCallback;
import cn.jpush.im.proto.GroupProto.CreateGroupResponse;
import cn.jpush.im.proto.ImProto;
import cn.jpush.proto.common.commands.ImResponse;
import cn.jpush.proto.common.commands.ResponseData;
import cn.jpush.proto.common.commands.ResponseParser;
import cn.jpush.proto.common.imcommands.CreateGroupRequest;
import cn.jpush.proto.common.imcommands.ExitGroupRequest;
import cn.jpush.proto.common.imcommands.ImProtocol;
import cn.jpush.proto.common.imcommands.ImRequest;
import cn.jpush.proto.common.imcommands.LoginRequest;
import cn.jpush.proto.common.imcommands.UpdateGroupRequest;

import com.google.gson.jpush.annotations.SerializedName;
import com.google.gson.jpush.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * 广播接收器，处理 IM 响应和通知点击的广播。
 */
public class IMReceiver extends BroadcastReceiver {

    /**
     * IDs of ChatMsgSync items already handled. The sync loop checks this list before processing
     * an item and appends the ID straight after, so an ID seen again in a later sync is skipped.
     * This class only adds to the list. The contains check scans it linearly, and the public
     * static list is shared by every receiver instance.
     */
    public static List<Long> receivedMsgIds = new ArrayList<Long>();
    /**
     * IDs of EventNotification pushes already accepted. Unlike the message list, it is checked and
     * appended inside onReceive itself, before anything is handed to Task.a, so a duplicate event
     * ends the broadcast at once.
     */
    public static List<Long> receivedEventIds = new ArrayList<Long>();

    /**
     * Gson target for the push_to_im_data JSON, with the SerializedName keys mapping the two login
     * timestamps. A key missing from the JSON leaves its field at the default 0, and onReceive
     * takes that as the sign that the JSON carries network state instead.
     */
    final class LoginTimes {
        @SerializedName("push_login_local_time")
        public long loginLocalTime;
        @SerializedName("push_login_server_time")
        public long loginServerTime;
    }

    /**
     * Dispatches on the intent action. IM_RESPONSE carries request results and server pushes, and
     * NOTIFICATION_CLICK_PROXY carries a tapped message notification. Any other action does
     * nothing beyond the initialisation at the top.
     */
    @Override
    public void onReceive(final Context appContext, final Intent intent) {
        // Runs before the action is even read, so the client is initialised for every broadcast,
        // including ones whose action is missing or unrecognised.
        JMessageClient.init(appContext);

        String action = intent.getAction();
        // A broadcast without an action has nothing to dispatch on, so it is logged and dropped.
        if (action == null) {
            Logger.debug();
            return;
        }
        Logger.debug();
        // Three kinds of payload share this action and are told apart in a fixed order: the
        // im_timeout flag first, then a non-empty push_to_im_data string, and only then the raw
        // im_response bytes.
        if ("cn.jpush.im.android.action.IM_RESPONSE".equals(action)) {
            boolean isTimeout = intent.getBooleanExtra("im_timeout", false);
            if (isTimeout) {
                // Both extras default to 0 when missing. A rid of 0 then finds a request only if
                // one was registered under 0.
                int cmd = intent.getIntExtra("im_cmd", 0);
                long rid = intent.getLongExtra("rid", 0);
                // No registered request means it was already answered or removed, so there is no
                // callback left to fail and the broadcast ends.
                ImRequest request = RequestRegistry.requests.get(rid);
                if (request == null) {
                    Logger.debug();
                    return;
                }
                // Every callback invoked in this timeout branch receives this code and text,
                // including the send callbacks for commands 3 and 4.
                int code = 871201;
                String desc = "request timeout";
                // The command number picks the callback shape. Commands 1, 2 and 9 to 12 get the
                // plain DEFAULT callback, and 8 uses the CREATE_GROUP form with a group id of 0L.
                // Commands 3 and 4 mark the rebuilt outgoing message send_fail before notifying. A
                // command not listed skips straight to removing the request.
                switch (cmd) {
                    case 1:
                    case 2:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        CallbackUtil.invokeCallback(request.getCallback(), code, desc, CallbackUtil.CallbackCode.DEFAULT);
                        break;
                    case 8:
                        CallbackUtil.invokeCallback(request.getCallback(), code, desc, CallbackUtil.CallbackCode.CREATE_GROUP, 0L);
                        break;
                    case 3:
                        // The command 3 request is cast to SingleMessageRequest. Its Message is
                        // rebuilt from the target id and message type exactly as
                        // handleSendResponse rebuilds it, so the timeout and the normal response
                        // identify the message the same way.
                        SingleMessageRequest singleMessageRequest = (SingleMessageRequest) request;
                        Message singleMessage = MessageBuilder.buildMessage(singleMessageRequest.getTargetId(), singleMessageRequest.getMsgType(), MessageDirect.send, -1);
                        // If no message can be built, the method returns here, before the removal
                        // at the end of the timeout branch, so the request stays in the registry.
                        if (singleMessage != null) {
                            Conversation2 conv = ConversationStorage.getConversation(ConversationType.single, singleMessage.getTargetID());
                            if (conv != null) {
                                conv.updateStatus(singleMessage, MessageStatus.send_fail);
                            } else {
                                // Without a stored conversation nothing is marked failed, but the
                                // send callback below is still invoked.
                                Logger.warn();
                            }
                            // This overload identifies the waiting callback by target id and
                            // message id rather than through request.getCallback().
                            CallbackUtil.invokeCallback(singleMessage.getTargetID(), singleMessage.getId(), code, desc);
                        } else {
                            return;
                        }
                        break;
                    case 4:
                        // Same steps as command 3, but the request is a GroupMessageRequest and
                        // the conversation is looked up with ConversationType.group.
                        GroupMessageRequest groupMessageRequest = (GroupMessageRequest) request;
                        Message groupMessage = MessageBuilder.buildMessage(groupMessageRequest.getTargetId(), groupMessageRequest.getMsgType(), MessageDirect.send, -1);
                        if (groupMessage != null) {
                            Conversation2 conv = ConversationStorage.getConversation(ConversationType.group, groupMessage.getTargetID());
                            if (conv != null) {
                                conv.updateStatus(groupMessage, MessageStatus.send_fail);
                            } else {
                                Logger.warn();
                            }
                            CallbackUtil.invokeCallback(groupMessage.getTargetID(), groupMessage.getId(), code, desc);
                        } else {
                            return;
                        }
                        break;
                }
                // Removal comes last. A real response that arrives after the timeout then finds no
                // request and is dropped by the request == null check further down.
                RequestRegistry.requests.remove(rid);
            } else {
                // Status updates relayed from the push connection arrive as JSON in this extra
                // rather than as protocol bytes.
                String json = intent.getStringExtra("push_to_im_data");
                if (!StringUtils.isEmpty(json)) {
                    Logger.debug();
                    LoginTimes loginTimes = JsonUtil.fromJson(json, new TypeToken<LoginTimes>() {
                    });
                    // When both timestamps are non-zero, the payload is login times and both go
                    // into Session. Otherwise the same JSON is read again as a plain map and its
                    // push_network_connected flag goes into Session. For example,
                    // {"push_network_connected":true} leaves both fields at 0 and takes the second
                    // path.
                    if (0 != loginTimes.loginLocalTime && 0 != loginTimes.loginServerTime) {
                        Session.setLocalLoginTime(loginTimes.loginLocalTime);
                        Session.setServerLoginTime(loginTimes.loginServerTime);
                    } else {
                        Map<String, Object> map = JsonUtil.parseMap(json);
                        boolean is_connected = (Boolean) map.get("push_network_connected");
                        Session.setNetworkConnected(is_connected);
                    }
                } else {
                    // Raw protocol bytes from the IM connection. ResponseParser turns them into a
                    // ResponseData whose transport code is checked before anything else.
                    byte[] recvData = intent.getByteArrayExtra("im_response");
                    new StringBuilder().append("recvData:").append(recvData);
                    Logger.debug();
                    ResponseData response = ResponseParser.parse(recvData);
                    new StringBuilder().append("response:").append(response.toString());
                    Logger.debug();
                    // A non-zero transport code ends handling at once. No callback is invoked, and
                    // any matching request stays registered.
                    if (response.code != 0) {
                        new StringBuilder().append("jpush response return error! code = ").append(response.code);
                        Logger.debug();
                        return;
                    }

                    // The request id links this response to the ImRequest stored when it was sent.
                    // The push branches for commands 14 and 13 never use request, so only the
                    // other commands need an entry.
                    long requestId = response.getRequestInfo().getRequestId();
                    final ImProtocol imProtocol = ((ImResponse) response).getImProtocol();
                    new StringBuilder().append("imProtocol:").append(imProtocol.toString());
                    Logger.debug();
                    int cmd = imProtocol.getCmd();
                    Logger.debug();
                    final ImRequest request = RequestRegistry.requests.get(requestId);
                    new StringBuilder().append("after get request! request = ").append(request);
                    Logger.debug();
                    // Command 14 carries a ChatMsgSync with a batch of chat messages. It is
                    // handled only when CallbackUtil.isAllowed("OnReceiveBroadcast") returns true;
                    // otherwise a later branch drops it.
                    if (cmd == 14 && CallbackUtil.isAllowed("OnReceiveBroadcast")) {
                        // The whole batch is handled inside one Callable given to Task.a. The
                        // de-duplication, parsing and storage writes for its messages all happen
                        // there rather than directly in onReceive.
                        Task.a(new Callable<Object>() {
                            @Override
                            public Object call() throws Exception {
                                ImProto.ChatMsgSync chatMsgSync = (ImProto.ChatMsgSync) imProtocol.getPayload();
                                for (ImProto.ChatMsgItem msg : chatMsgSync.getMessages()) {
                                    Logger.info("IMReceiver", " messageID = " + msg.getMsgId());
                                    // Duplicate check on the message ID. If one sync delivers ID
                                    // 42 and a later sync contains 42 again, the second copy is
                                    // skipped here. The ID is recorded before parsing, so an item
                                    // that fails to build is not tried again either.
                                    if (receivedMsgIds.contains(msg.getMsgId())) {
                                        new StringBuilder().append("received a duplicate msgID from server , abort it!msgID = ").append(msg.getMsgId());
                                        Logger.debug();
                                        continue;
                                    }
                                    receivedMsgIds.add(msg.getMsgId());
                                    ImProto.ChatContent messageContent = msg.getContent();
                                    new StringBuilder().append("ChatMsgSync messageContent = ").append(messageContent.getPayload().getData());
                                    Logger.debug();
                                    // The item's timestamp is multiplied by the long 1000l, so the
                                    // product is computed as a long. For example, 1500000000
                                    // becomes 1500000000000.
                                    final Message message = MessageBuilder.buildMessage(messageContent.getPayload().getData(), 0, MessageDirect.receive, msg.getTimestamp() * 1000l);
                                    // Content that MessageBuilder cannot turn into a Message is
                                    // skipped, and its ID is already recorded.
                                    if (message == null) {
                                        continue;
                                    }
                                    // Text and custom messages are complete on arrival and are
                                    // finished here. Image and voice messages first need their
                                    // media downloaded, and DownloadHandler finishes them.
                                    // Location messages get no further handling in this loop, and
                                    // any other type is only logged.
                                    switch (message.getContentType()) {
                                        case text:
                                        case custom:
                                            // With no stored conversation for the target, the
                                            // message is neither marked nor announced.
                                            final Conversation2 conversation = ConversationStorage.getConversation(message.getTargetType(), message.getTargetID());
                                            if (conversation != null) {
                                                // The status is written before Task.a is even
                                                // called, so it is in place before
                                                // conversation.refresh() runs in the nested task.
                                                conversation.updateStatus(message, MessageStatus.receive_success);
                                                Task.a(new Callable<Void>() {
                                                    @Override
                                                    public Void call() throws Exception {
                                                        conversation.refresh();
                                                        // A group conversation's target id must parse as a
                                                        // long. A non-numeric id is logged, and the message
                                                        // is never posted or notified.
                                                        if (conversation.getType() == ConversationType.group) {
                                                            long groupId;
                                                            try {
                                                                groupId = Long.parseLong(conversation.getTargetId());
                                                            } catch (NumberFormatException e) {
                                                                Logger.error("IMReceiver", "JMessage catch a number formate exception,,maybe your conversation's target_id is 'String' while conversation_type is 'group'.");
                                                                return null;
                                                            }
                                                            final GroupInfoRecord groupInfo = GroupStorage.getGroupInfo(groupId);
                                                            List<String> members = GroupStorage.getGroupMembers(groupId);
                                                            // Before the message is announced, the group's local
                                                            // data is made present. Missing group info is
                                                            // fetched first, then a missing or empty member
                                                            // list. Only when both are stored is the event
                                                            // posted straight away. The fetch callbacks post the
                                                            // event whatever nativeCode they get, so a failed
                                                            // fetch still delivers the message.
                                                            if (groupInfo == null) {
                                                                new GetGroupInfoTask(groupId, new GetGroupInfoCallback() {
                                                                    @Override
                                                                    public void gotResult(int nativeCode, String nativeMsg, GroupInfo groupInfo) {
                                                                        MessageEvent event = new MessageEvent(message);
                                                                        EventBus.getDefault().post(event);
                                                                        // Only a message whose target differs from
                                                                        // JMessageClient.chattingTarget raises a system
                                                                        // notification. A message for the current chatting
                                                                        // target is only posted on the EventBus.
                                                                        if (!(message.getTargetID().equals(JMessageClient.chattingTarget))) {
                                                                            int uid = Session.getUid();
                                                                            MessageNotifier.getInstance(appContext).notifyMessage(uid, message);
                                                                        }
                                                                    }
                                                                }, false).execute();
                                                            } else if (members == null || members.isEmpty()) {
                                                                new GetGroupMembersTask(groupId, new GetGroupMembersCallback() {
                                                                    @Override
                                                                    public void gotResult(int nativeCode, String nativeMsg, List<UserInfo> list) {
                                                                        MessageEvent event = new MessageEvent(message);
                                                                        EventBus.getDefault().post(event);
                                                                        if (!(message.getTargetID().equals(JMessageClient.chattingTarget))) {
                                                                            int uid = Session.getUid();
                                                                            MessageNotifier.getInstance(appContext).notifyMessage(uid, message);
                                                                        }
                                                                    }
                                                                }, false).execute();
                                                            } else {
                                                                MessageEvent event = new MessageEvent(message);
                                                                EventBus.getDefault().post(event);
                                                                if (!(message.getTargetID().equals(JMessageClient.chattingTarget))) {
                                                                    int uid = Session.getUid();
                                                                    MessageNotifier.getInstance(appContext).notifyMessage(uid, message);
                                                                }
                                                            }
                                                        } else {
                                                            // For a single conversation, if the target user's
                                                            // info is not stored, it is fetched first and the
                                                            // event is posted from the callback, again
                                                            // regardless of the result code.
                                                            UserInfo info = UserStorage.getUserInfo(conversation.getTargetId());
                                                            if (info == null) {
                                                                new GetUserInfoTask(conversation.getTargetId(), new GetUserInfoCallback() {
                                                                    @Override
                                                                    public void gotResult(int nativeCode, String nativeMsg, UserInfo info) {
                                                                        MessageEvent event = new MessageEvent(message);
                                                                        EventBus.getDefault().post(event);
                                                                        if (!(message.getTargetID().equals(JMessageClient.chattingTarget))) {
                                                                            int uid = Session.getUid();
                                                                            MessageNotifier.getInstance(appContext).notifyMessage(uid, message);
                                                                        }
                                                                    }
                                                                }, false, false).execute();
                                                            } else {
                                                                MessageEvent event = new MessageEvent(message);
                                                                EventBus.getDefault().post(event);
                                                                if (!(message.getTargetID().equals(JMessageClient.chattingTarget))) {
                                                                    int uid = Session.getUid();
                                                                    MessageNotifier.getInstance(appContext).notifyMessage(uid, message);
                                                                }
                                                            }
                                                        }
                                                        return null;
                                                    }
                                                });
                                            }
                                            break;
                                        case image:
                                        case voice:
                                            // One downloader serves the message, and the inner
                                            // switch repeats the content type to pick the download
                                            // call. Each DownloadHandler receives the context and
                                            // message so it can update the status and post once
                                            // the download ends.
                                            final MediaDownloader mediaDownloader = new MediaDownloader();
                                            switch (message.getContentType()) {
                                                case image:
                                                    mediaDownloader.downloadImage(message, new DownloadHandler(appContext, message));
                                                    break;
                                                case voice:
                                                    mediaDownloader.downloadVoice(message, new DownloadHandler(appContext, message));
                                                    break;
                                                default:
                                                    break;
                                            }
                                            break;
                                        // Location messages are not marked, posted or notified by
                                        // this path.
                                        case location:
                                            break;
                                        // Any other content type is logged as unhandled, and the
                                        // loop moves on to the next item.
                                        default:
                                            new StringBuilder().append("[processCustomMessage] Unhandled content type '").append(message.getContentType().toString()).append("'");
                                            Logger.error();
                                            break;
                                    }
                                }
                                return null;
                            }
                        });
                    } else if (13 == cmd && CallbackUtil.isAllowed("OnReceiveBroadcast")) {
                        // Command 13 carries a single EventNotification rather than a batch.
                        final ImProto.EventNotification eventNotification = (ImProto.EventNotification) imProtocol.getPayload();
                        Logger.info("IMReceiver", " eventID = " + eventNotification.getEventId());
                        // The check and the record both run before Task.a is called. For example,
                        // if event 7 arrives twice, the second broadcast returns here without
                        // starting any work.
                        if (receivedEventIds.contains(eventNotification.getEventId())) {
                            Logger.debug("IMReceiver", "received a duplicate eventID from server , abort it!eventID = " + eventNotification.getEventId());
                            return;
                        }
                        receivedEventIds.add(eventNotification.getEventId());
                        Task.a(new Callable<Object>() {
                            @Override
                            public Object call() throws Exception {
                                // The uid list in the event is turned into user names once, and
                                // every handler below works with those names rather than ids.
                                List<String> userNames = UserNameUtil.getUserNames(eventNotification.getUid());
                                new StringBuilder().append("on event received !uid = ").append(eventNotification.getUid()).append(" userNames = ").append(userNames).append(" type = ").append(eventNotification.getEventType());
                                Logger.debug();
                                // Type 11 goes to processDeleteMembers, 10 to processAddMembers, 9
                                // to processExitGroup and 1 to logout. Any other event type leaves
                                // the switch with no effect.
                                switch (eventNotification.getEventType()) {
                                    case 11: {
                                        long operatorId = eventNotification.getOperatorId();
                                        long groupId = eventNotification.getGroupId();
                                        int eventTime = eventNotification.getTime();
                                        processDeleteMembers(operatorId, groupId, userNames, eventTime);
                                        break;
                                    }
                                    case 10: {
                                        long operatorId = eventNotification.getOperatorId();
                                        long groupId = eventNotification.getGroupId();
                                        int eventTime = eventNotification.getTime();
                                        processAddMembers(operatorId, groupId, userNames, eventTime);
                                        break;
                                    }
                                    case 9: {
                                        long operatorId = eventNotification.getOperatorId();
                                        long groupId = eventNotification.getGroupId();
                                        int eventTime = eventNotification.getTime();
                                        // The operator id and event time read above are not passed
                                        // on; processExitGroup takes only the group id and the
                                        // names.
                                        processExitGroup(groupId, userNames);
                                        break;
                                    }
                                    case 1:
                                        Logger.debug("IMReceiver", "do logout when received logout event");
                                        // The current user's info is read and posted in a
                                        // UserLogoutEvent before JMessageClient.logout() runs, so
                                        // subscribers receive the object read while still logged
                                        // in.
                                        UserInfo userInfo = JMessageClient.getMyInfo();
                                        EventBus.getDefault().post(new UserLogoutEvent(userInfo));
                                        JMessageClient.logout();
                                        break;
                                }
                                return null;
                            }
                        });
                    } else if ((14 == cmd || 13 == cmd) && !CallbackUtil.isAllowed("OnReceiveBroadcast")) {
                        Logger.debug();
                        return;
                    } else if (request == null && cmd != 14 && cmd != 13) {
                        Logger.debug();
                        return;
                    } else {
                        // Result delivery runs on the executor the callback asks for through
                        // isRunInUIThread(). With no request, or a request without a callback, the
                        // UI-thread executor is used. Only the chained continuations receive this
                        // executor; the storage work sits in the Callable given to Task.a.
                        Executor executor;
                        if (request != null && request.getCallback() != null) {
                            if (request.getCallback().isRunInUIThread()) {
                                executor = Task.UI_THREAD_EXECUTOR;
                            } else {
                                executor = Task.BACKGROUND_EXECUTOR;
                            }
                        } else {
                            executor = Task.UI_THREAD_EXECUTOR;
                        }
                        switch (cmd) {
                            // Login: for header code 0, the user name and password kept in the
                            // LoginRequest are copied into Session together with the uid from the
                            // response. LoginHelper.onLogin then runs, and the user's own info is
                            // fetched. The RequestCallback chained below delivers the header code
                            // and status message whether or not login succeeded.
                            case 1: {
                                final LoginRequest loginRequest = (LoginRequest) request;
                                Logger.debug();
                                // The code and status message handed to RequestCallback are read
                                // from the header when the chain is built, not after the Callable
                                // has run.
                                Task.a(new Callable<Object>() {
                                    @Override
                                    public Object call() throws Exception {
                                        Logger.debug();
                                        int code = imProtocol.getHeader().getCode();
                                        Logger.debug();
                                        if (code == 0) {
                                            String userName = loginRequest.getUserName();
                                            String password = loginRequest.getPassword();
                                            new StringBuilder().append("login: userName = ").append(userName).append(" password = ").append(password).append(" userID = ").append(imProtocol.getUid());
                                            Logger.debug();
                                            Session.setUserId(imProtocol.getUid());
                                            Session.setUserName(userName);
                                            Session.setPassword(password);
                                            LoginHelper.onLogin(imProtocol.getUid());
                                            // The callback passed here is null, so nothing in this
                                            // class waits for the fetch.
                                            new GetUserInfoTask(imProtocol.getUid(), null, true, false).execute();
                                        } else {
                                            Logger.debug();
                                        }
                                        return null;
                                    }
                                }).a(new RequestCallback(requestId,
                                                loginRequest.getCallback(),
                                                imProtocol.getHeader().getCode(),
                                                imProtocol.getHeader().getStatus().getMessage()),
                                        executor);
                                break;
                            }
                            // Command 2 only triggers ProtocolHandler.processPending on success.
                            // No continuation is chained, so no user callback is invoked from this
                            // branch.
                            case 2:
                                Task.a(new Callable<Object>() {
                                    @Override
                                    public Object call() throws Exception {
                                        if (imProtocol.getHeader().getCode() == 0) {
                                            ProtocolHandler.processPending();
                                        } else {
                                            Logger.debug();
                                        }
                                        return null;
                                    }
                                });
                                break;
                            // Commands 3 and 4 are send results for single and group messages.
                            // handleSendResponse updates the message status, invokes the send
                            // callback and removes the request.
                            case 3:
                                new StringBuilder().append("[send message got response] start handle rid = ").append(requestId).append(" timestamp = ").append(System.currentTimeMillis());
                                Logger.debug();
                                ImProto.SingleMsgResponse singleMsg = (ImProto.SingleMsgResponse) imProtocol.getPayload();
                                ImProto.ChatContent singleMsgContent = singleMsg.getContent();
                                new StringBuilder().append("singleMsgContent:").append(singleMsgContent.getPayload());
                                Logger.debug();
                                handleSendResponse(requestId, ConversationType.single, request, imProtocol);
                                break;
                            case 4:
                                ImProto.GroupMsgResponse groupMsg = (ImProto.GroupMsgResponse) imProtocol.getPayload();
                                ImProto.ChatContent groupMsgContent = groupMsg.getContent();
                                new StringBuilder().append("groupMsgContent:").append(groupMsgContent.getPayload());
                                Logger.debug();
                                handleSendResponse(requestId, ConversationType.group, request, imProtocol);
                                break;
                            // Group creation: on header code 0, a GroupInfoRecord is saved with
                            // the name, description, type and level kept in the request, the
                            // current user as owner and sole member, and the group id from the
                            // response. On failure the returned id stays 0.
                            case 8:
                                final CreateGroupRequest createGroupRequest = (CreateGroupRequest) request;
                                Task.a(new Callable<Long>() {
                                    @Override
                                    public Long call() throws Exception {
                                        long groupID = 0;
                                        if (imProtocol.getHeader().getCode() == 0) {
                                            String groupName = createGroupRequest.getGroupName();
                                            String groupDesc = createGroupRequest.getGroupDesc();
                                            int type = createGroupRequest.getType();
                                            int level = createGroupRequest.getLevel();
                                            CreateGroupResponse createGroup = (CreateGroupResponse) imProtocol.getPayload();
                                            groupID = createGroup.getGroupId();
                                            new StringBuilder().append("groupID:").append(groupID).append("----createGroup:").append(createGroup);
                                            Logger.debug();
                                            GroupInfoRecord groupInfoRecord = new GroupInfoRecord();
                                            groupInfoRecord.setGroupId(groupID);
                                            groupInfoRecord.setGroupDesc(groupDesc);
                                            groupInfoRecord.setOwner(Session.getUserName());
                                            groupInfoRecord.setType(type);
                                            groupInfoRecord.setLevel(level);
                                            groupInfoRecord.setGroupName(groupName);
                                            List<String> members = new ArrayList<String>();
                                            members.add(Session.getUserName());
                                            groupInfoRecord.setMembers(members);
                                            GroupStorage.saveGroup(groupInfoRecord);
                                        } else {
                                            Logger.debug();
                                        }
                                        return groupID;
                                    }
                                }).a(new Continuation<Long, Object>() {
                                    @Override
                                    public Object then(Task<Long> task) throws Exception {
                                        // The request is looked up again by id rather than using
                                        // the one captured above. Its callback is invoked in the
                                        // CREATE_GROUP form with the header code, the status
                                        // message and task.a().
                                        ImRequest request = RequestRegistry.requests.get(requestId);
                                        CreateGroupCallback callback = (CreateGroupCallback) request.getCallback();
                                        try {
                                            CallbackUtil.invokeCallback(callback,
                                                    imProtocol.getHeader().getCode(),
                                                    imProtocol.getHeader().getStatus().getMessage(),
                                                    CallbackUtil.CallbackCode.CREATE_GROUP,
                                                    task.a()
                                            );
                                        } catch (Exception e) {
                                            // An exception thrown by the callback is only printed,
                                            // so the removal below still runs.
                                            e.printStackTrace();
                                        }
                                        RequestRegistry.requests.remove(requestId);
                                        return null;
                                    }
                                }, executor);
                                break;
                            // Leaving a group: on success, the current user's name is removed from
                            // the stored member list, and the list is written back as JSON to the
                            // group_members column.
                            case 9:
                                final ExitGroupRequest exitGroupRequest = (ExitGroupRequest) request;
                                Task.a(new Callable<Object>() {
                                    @Override
                                    public Object call() throws Exception {
                                        if (imProtocol.getHeader().getCode() == 0) {
                                            long groupId = exitGroupRequest.getGroupId();
                                            List<String> members = GroupStorage.getGroupMembers(groupId);
                                            // A group with no stored member list is left
                                            // untouched, though the chained callback still fires.
                                            if (members != null) {
                                                // List.remove drops only the first occurrence of the
                                                // name.
                                                members.remove(Session.getUserName());
                                                ContentValues cv = new ContentValues();
                                                cv.put("group_members", JsonUtil.toJson(members));
                                                GroupStorage.updateGroup(groupId, cv);
                                            }
                                        } else {
                                            Logger.debug();
                                        }
                                        return null;
                                    }
                                }).a(new RequestCallback(requestId,
                                                exitGroupRequest.getCallback(),
                                                imProtocol.getHeader().getCode(),
                                                imProtocol.getHeader().getStatus().getMessage()),
                                        executor);
                                break;
                            // Adding members: on success, the requested names are appended to the
                            // stored list and the list is written back. Names are appended as
                            // given, without checking whether they are already listed. A null or
                            // empty name list, or a group with no stored members, leaves storage
                            // unchanged.
                            case 10:
                                final AddMembersRequest addMembersRequest = (AddMembersRequest) request;
                                Task.a(new Callable<Object>() {
                                    @Override
                                    public Object call() throws Exception {
                                        if (imProtocol.getHeader().getCode() == 0) {
                                            long groupId = addMembersRequest.getGroupId();
                                            List<String> usernames = addMembersRequest.getUsernames();
                                            if (usernames != null && usernames.size() > 0) {
                                                new StringBuilder().append("add username:").append(usernames);
                                                Logger.debug();
                                                List<String> members = GroupStorage.getGroupMembers(groupId);
                                                if (members != null) {
                                                    members.addAll(usernames);
                                                    ContentValues cv = new ContentValues();
                                                    cv.put("group_members", JsonUtil.toJson(members));
                                                    GroupStorage.updateGroup(groupId, cv);
                                                }
                                            } else {
                                                Logger.debug();
                                            }
                                        } else {
                                            Logger.debug();
                                        }
                                        return null;
                                    }
                                }).a(new RequestCallback(requestId,
                                                addMembersRequest.getCallback(),
                                                imProtocol.getHeader().getCode(),
                                                imProtocol.getHeader().getStatus().getMessage()),
                                        executor);
                                break;
                            // Removing members: removeAll drops every occurrence of each requested
                            // name. For example, [a, b, c, b] minus [b] leaves [a, c]. A null or
                            // empty name list leaves storage unchanged.
                            case 11:
                                final DelMembersRequest delMembersRequest = (DelMembersRequest) request;
                                Task.a(new Callable<Object>() {
                                    @Override
                                    public Object call() throws Exception {
                                        if (imProtocol.getHeader().getCode() == 0) {
                                            long groupId = delMembersRequest.getGroupId();
                                            List<String> usernames = delMembersRequest.getUsernames();
                                            if (usernames != null && usernames.size() > 0) {
                                                new StringBuilder().append("del username:").append(usernames);
                                                Logger.debug();
                                                List<String> members = GroupStorage.getGroupMembers(groupId);
                                                if (members != null) {
                                                    members.removeAll(usernames);
                                                    ContentValues cv = new ContentValues();
                                                    cv.put("group_members", JsonUtil.toJson(members));
                                                    GroupStorage.updateGroup(groupId, cv);
                                                }
                                            } else {
                                                Logger.debug();
                                            }
                                        } else {
                                            Logger.debug();
                                        }
                                        return null;
                                    }
                                }).a(new RequestCallback(requestId,
                                                delMembersRequest.getCallback(),
                                                imProtocol.getHeader().getCode(),
                                                imProtocol.getHeader().getStatus().getMessage()),
                                        executor);
                                break;
                            // Updating a group: on success, the requested name and description are
                            // written to the group_name and group_desc columns exactly as the
                            // request holds them.
                            case 12:
                                final UpdateGroupRequest updateGroupRequest = (UpdateGroupRequest) request;
                                Task.a(new Callable<Object>() {
                                    @Override
                                    public Object call() throws Exception {
                                        if (imProtocol.getHeader().getCode() == 0) {
                                            long groupId = updateGroupRequest.getGroupId();
                                            String groupName = updateGroupRequest.getGroupName();
                                            String groupDesc = updateGroupRequest.getGroupDesc();
                                            ContentValues contentValues = new ContentValues();
                                            contentValues.put("group_name", groupName);
                                            contentValues.put("group_desc", groupDesc);
                                            GroupStorage.updateGroup(groupId, contentValues);
                                        } else {
                                            Logger.debug();
                                        }
                                        return null;
                                    }
                                }).a(new RequestCallback(requestId,
                                        updateGroupRequest.getCallback(),
                                        imProtocol.getHeader().getCode(),
                                        imProtocol.getHeader().getStatus().getMessage()), executor);
                                break;
                        }
                    }
                }
            }
        } else if (action.equals("cn.jpush.im.android.action.NOTIFICATION_CLICK_PROXY")) {
            // A tapped notification: the conversation is found from the target_id and conv_type
            // extras, and its unread count is reset. The stored message is posted as a
            // NotificationClickEvent only when some subscriber is registered for that event.
            Task.a(new Callable() {
                @Override
                public Object call() throws Exception {
                    String targetId = intent.getStringExtra("target_id");
                    String conversationType = intent.getStringExtra("conv_type");
                    // msg_id defaults to -1 when the extra is absent, and the value goes to
                    // conv.getMessage unchanged.
                    int msgId = intent.getIntExtra("msg_id", -1);

                    // conv_type must be the exact name of a ConversationType constant for valueOf
                    // to resolve it.
                    Conversation2 conv = ConversationStorage.getConversation(ConversationType.valueOf(conversationType), targetId);
                    if (conv != null) {
                        conv.resetUnreadCount();
                        if (EventBus.getDefault().hasSubscriberForEvent(NotificationClickEvent.class)) {
                            NotificationClickEvent event = new NotificationClickEvent(conv.getMessage(msgId));
                            EventBus.getDefault().post(event);
                        } else {
                            // Without a subscriber, the app's own launch activity is started
                            // instead.
                            Logger.debug("IMReceiver", "cannot find subscriber for NotificationClickEvent,try start default launch intent!");
                            Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
                            try {
                                if (intent != null) {
                                    // Starting an activity from a non-Activity context requires
                                    // FLAG_ACTIVITY_NEW_TASK. FLAG_ACTIVITY_CLEAR_TOP brings an
                                    // existing instance forward and clears the activities above
                                    // it.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    appContext.startActivity(intent);
                                } else {
                                    Logger.error("IMReceiver", "default launch intent is null! start failed!");
                                }
                            } catch (ActivityNotFoundException e) {
                                Logger.error("IMReceiver", "start activity failed ! due to activity not found exception!");
                            }
                        }
                    } else {
                        // With no stored conversation there is only a warning: no unread reset, no
                        // event and no launch.
                        Logger.warn();
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Finishes a send for commands 3 and 4. The outgoing Message is rebuilt from the request's
     * target id and message type, then marked send_success for header code 0 and send_fail
     * otherwise. The continuation invokes the send callback by target id and message id and
     * removes the request. If no message can be built, the continuation only warns and the request
     * stays registered.
     */
    private static void handleSendResponse(final long requestId, final ConversationType conversationType, final ImRequest request, final ImProtocol imProtocol) {
        Task.a(new Callable<Message>() {
            @Override
            public Message call() throws Exception {
                Message message = null;
                // The request is cast according to conversationType, so single must come with a
                // SingleMessageRequest and group with a GroupMessageRequest. Any other type leaves
                // message null.
                switch (conversationType) {
                    case single:
                        SingleMessageRequest singleRequest = (SingleMessageRequest) request;
                        message = MessageBuilder.buildMessage(singleRequest.getTargetId(), singleRequest.getMsgType(), MessageDirect.send, -1L);
                        break;
                    case group:
                        GroupMessageRequest groupRequest = (GroupMessageRequest) request;
                        message = MessageBuilder.buildMessage(groupRequest.getTargetId(), groupRequest.getMsgType(), MessageDirect.send, -1L);
                        break;
                }
                if (message == null) {
                    return null;
                }
                // The conversation is looked up from the rebuilt message's own target type and id.
                // A missing conversation skips the status write but still reaches the callback.
                Conversation2 conv = ConversationStorage.getConversation(message.getTargetType(), message.getTargetID());
                if (imProtocol.getHeader().getCode() == 0) {
                    if (conv != null && message != null) {
                        conv.updateStatus(message, MessageStatus.send_success);
                    } else if (conv != null) {
                        conv.updateStatus(message, MessageStatus.send_fail);
                    }
                } else {
                    if (conv != null) {
                        conv.updateStatus(message, MessageStatus.send_fail);
                    }
                    Logger.debug();
                }
                return message;
            }
        }).a(new Continuation<Message, Object>() {
            @Override
            public Object then(Task<Message> task) throws Exception {
                if (task.a() == null) {
                    Logger.warn();
                } else {
                    // The callback gets the header's code and status message as they are,
                    // independent of which status was stored above.
                    CallbackUtil.invokeCallback(task.a().getTargetID(), task.a().getId(), imProtocol.getHeader().getCode(), imProtocol.getHeader().getStatus().getMessage());
                    RequestRegistry.requests.remove(requestId);
                }
                return null;
            }
        });
    }

    /**
     * 群成员退出，或被踢出群。
     */
    static synchronized void processExitGroup(long groupId, List<String> userNames) {
        // The owner is read before the member list changes, so it reflects who owned the group
        // before the exit.
        String owner = GroupStorage.getGroupOwner(groupId);
        Conversation2 conv = ConversationStorage.getConversation(ConversationType.group, String.valueOf(groupId));
        List<String> members = GroupStorage.getGroupMembers(groupId);
        // With no stored member list, there is nothing to update and no owner check.
        if (members == null) {
            return;
        }
        // Every listed name is removed, including any repeated entries.
        members.removeAll(userNames);
        ContentValues cv = new ContentValues();
        cv.put("group_members", JsonUtil.toJson(members));
        // The owner follow-up needs both a successful write and a stored conversation; otherwise
        // only the warning below is logged.
        if (GroupStorage.updateGroup(groupId, cv) && conv != null) {
            // The member list is fetched again from the server only when the departing names
            // include the stored owner.
            if (!TextUtils.isEmpty(owner) && userNames.contains(owner)) {
                Logger.debug("IMReceiver", "get group members ! when group owner exits");
                new GetGroupMembersTask(groupId, new GetGroupMembersCallback() {
                    @Override
                    public void gotResult(int nativeCode, String nativeMsg, List<UserInfo> list) {
                        // Worked case: members [a, b, c] with owner a. When a exits, [b, c]
                        // remains, and if the refresh fails, b becomes owner. A successful refresh
                        // changes nothing here. The list used is the one left after removal, so a
                        // departing owner is never picked.
                        if (nativeCode != 0 && !members.isEmpty()) {
                            //重刷成员列表失败，确定群主失败;那么以表中的第一个成员作为群主;
                            Logger.debug("IMReceiver", "get group failed ! use first group member as group owner");
                            String newOwner = members.get(0);
                            ContentValues cv = new ContentValues();
                            cv.put("group_owner", newOwner);
                            GroupStorage.updateGroup(groupId, cv);
                        }
                    }
                }, false).execute();
            }
        } else {
            Logger.warn("IMReceiver", "[processExitGroupMessage] conversation is null , failed to send event message!");
        }
    }

    /**
     * 群成员被删除：更新本地成员列表，涉及本人或由本人操作时生成事件消息。
     */
    static synchronized void processDeleteMembers(long operatorId, long groupId, List<String> deletedUserNames, int eventTime) {
        // Worked case: stored [me, x, y] with deletedUserNames [x] becomes [me, y]. An event
        // message is then added only if the conversation exists and the current user was either
        // deleted or is the operator, here only if the operator is the current user.
        List<String> oldMembers = GroupStorage.getGroupMembers(groupId);
        if (oldMembers == null) {
            return;
        }
        oldMembers.removeAll(deletedUserNames);
        ContentValues cv = new ContentValues();
        cv.put("group_members", JsonUtil.toJson(oldMembers));
        // The event follows only a successful write of group_members.
        if (GroupStorage.updateGroup(groupId, cv)) {
            Conversation2 conv = ConversationStorage.getConversation(ConversationType.group, String.valueOf(groupId));
            String myUserName = Session.getUserName();
            long myUserId = Session.getUserId();
            if (conv != null && (deletedUserNames.contains(myUserName) || operatorId == myUserId)) {
                // eventTime is an int, so multiplying by 1000L does the arithmetic in long. For
                // example, 1500000000 * 1000L gives 1500000000000, which an int multiply would
                // overflow. The null old-member argument means the event carries only the deleted
                // names.
                Message msg = conv.addMessage(buildMemberEvent(groupId, operatorId,
                        EventNotificationContent.EventNotificationType.group_member_removed,
                        deletedUserNames, null), "", "系统消息", eventTime * 1000L);
                MessageEvent event = new MessageEvent(msg);
                EventBus.getDefault().post(event);
            } else {
                // This warning also covers a conversation that exists when the deletion neither
                // removed nor was made by the current user.
                Logger.warn("IMReceiver", "[processDeleteMembersMessage] conversation is null , failed to send event message!");
            }
        }
    }

    /**
     * When the current user is among the added names, the full member list is fetched from the
     * server. On success the list is rebuilt from the returned UserInfo names; on failure the
     * stored list plus the new names is used. When other users are added, the stored list plus the
     * new names is used directly.
     */
    static synchronized void processAddMembers(final long operatorId, final long groupId, final List<String> newMembers, final int eventTime) {
        String userName = Session.getUserName();
        // A null session user name cannot match, so the local path below is taken.
        if (userName != null && newMembers.contains(userName)) {
            Logger.debug();
            new GetGroupMembersTask(groupId, new GetGroupMembersCallback() {
                @Override
                public void gotResult(int nativeCode, String desc, List<UserInfo> result) {
                    // On success, the server's list replaces the local one entirely, and the
                    // stored list is not consulted.
                    if (nativeCode == 0) {
                        List<String> members = new ArrayList<String>();
                        for (UserInfo info : result) {
                            members.add(info.getUserName());
                        }
                        notifyAddMembers(operatorId, groupId, eventTime, newMembers, members);

                    } else {
                        List<String> members; //重新刷成员列表失败，使用拼凑的方式生成新成员列表
                        members = GroupStorage.getGroupMembers(groupId);
                        if (members != null) {
                            members.addAll(newMembers);
                        }
                        notifyAddMembers(operatorId, groupId, eventTime, newMembers, members);
                    }
                }
            }, false).execute();
        } else {
            // A group with no stored member list yields null here, and notifyAddMembers then
            // returns without writing anything.
            List<String> members = GroupStorage.getGroupMembers(groupId);
            if (members != null) {
                members.addAll(newMembers);
            }
            notifyAddMembers(operatorId, groupId, eventTime, newMembers, members);
        }
    }

    /**
     * Writes the merged member list and records a group_member_added event. A null list ends the
     * method without any write or event.
     */
    private static void notifyAddMembers(long operatorId, long groupId, int eventTime, List<String> newMembers, List<String> members) {
        if (members == null) { //没有可用的成员列表
            return;
        }
        // The JSON is built before buildMemberEvent runs, because that method removes the
        // operator's and the current user's names from the list passed in. Serialising afterwards
        // would store a list without them.
        ContentValues cv = new ContentValues();
        cv.put("group_members", JsonUtil.toJson(members));
        GroupEventMessage message = buildMemberEvent(groupId, operatorId, EventNotificationContent.EventNotificationType.group_member_added,
                newMembers, members);
        // If the write succeeds and the conversation exists, the event becomes a conversation
        // message and is posted. If either step fails, the event goes to OfflineEventStore under
        // the group id and time instead.
        if (GroupStorage.updateGroup(groupId, cv)) {
            Conversation2 conv = ConversationStorage.getConversation(ConversationType.group, String.valueOf(groupId));
            if (conv != null) {
                Message msg = conv.addMessage(message, "", "系统消息", eventTime * 1000L);
                MessageEvent event = new MessageEvent(msg);
                EventBus.getDefault().post(event);
            } else {
                Logger.warn("IMReceiver", "[processAddMembersMessage] conversation is null , failed to send event message!");
                OfflineEventStore.saveOfflineEvent(groupId, eventTime, message);
            }
        } else {
            Logger.warn("IMReceiver", "[processAddMembersMessage] update local group member failed !");
            OfflineEventStore.saveOfflineEvent(groupId, eventTime, message);
        }
    }

    /**
     * Builds the GroupEventMessage for a member change from copies of both lists. oldMembers is
     * edited in place before it is copied, so the caller's list loses those names too. For
     * example, oldMembers [op, me, x] with operator op and current user me yields [x]. remove
     * drops only the first occurrence of each name. For deletions oldMembers is null and the event
     * carries no second list.
     */
    private static GroupEventMessage buildMemberEvent(long groupId, long operatorId, EventNotificationContent.EventNotificationType type,
                                                      List<String> newMembers, List<String> oldMembers) {
        //从成员列表中去掉操作者和本人的 userName。
        List<String> newMembersList = CallbackUtil.copyList(newMembers);
        List<String> oldMembersList = null;
        // The operator's user name is resolved from its id so it can be matched against the member
        // names.
        String fromName = UserNameUtil.getUserName(operatorId);
        if (oldMembers != null) {
            String myName = Session.getUserName();
            oldMembers.remove(fromName);
            oldMembers.remove(myName);
            oldMembersList = CallbackUtil.copyList(oldMembers);
        }
        return new GroupEventMessage(groupId, operatorId, type, newMembersList, oldMembersList);
    }

    /**
     * A Continuation carrying values fixed when the chain was built: the request id, the caller's
     * callback, and the header's code and status message. Running it invokes the callback in
     * DEFAULT form and then removes the request.
     */
    private static final class RequestCallback implements Continuation {

        private BasicCallback callback;
        private int code;
        private String message;
        private long requestId;


        public RequestCallback(long requestId, BasicCallback callback, int code, String message) {
            this.requestId = requestId;
            this.callback = callback;
            this.code = code;
            this.message = message;
        }

        @Override
        public Object then(Task task) throws Exception {
            return deliverResult();
        }

        /**
         * The removal sits outside the try, so the request leaves the registry even when the
         * callback is null or throws. An exception is only printed.
         */
        private Void deliverResult() throws Exception {
            try {
                if (callback != null) {
                    CallbackUtil.invokeCallback(callback, code, message, CallbackUtil.CallbackCode.DEFAULT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestRegistry.requests.remove(requestId);
            return null;
        }
    }

    /**
     * Completes an image or voice message once its media download ends. The message is marked
     * receive_success for nativeCode 0 and receive_fail otherwise, then announced the same way as
     * text messages.
     */
    private static final class DownloadHandler extends DownloadCompletionCallback {

        /**
         * Used only to reach MessageNotifier when the message needs a system notification.
         */
        private Context context;
        private Message message;

        public DownloadHandler(Context context, Message message) {
            super(false);
            this.context = context;
            this.message = message;
        }

        @Override
        public void onComplete(int nativeCode, String nativeMsg, File file) {
            String targetID = message.getTargetID();
            final Conversation2 conv = ConversationStorage.getConversation(message.getTargetType(), targetID);
            // With no stored conversation there is only a warning: no status update and no event.
            if (conv == null) {
                Logger.warn();
            } else {
                if (nativeCode == 0) {
                    conv.updateStatus(message, MessageStatus.receive_success);
                } else {
                    conv.updateStatus(message, MessageStatus.receive_fail);
                }
                // The nested task repeats the text-message steps. It refreshes the conversation
                // and makes sure the group info and members, or the target user's info, are
                // stored. It then posts a MessageEvent and notifies unless the target is
                // JMessageClient.chattingTarget.
                Task.a(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        conv.refresh();
                        if (conv.getType() == ConversationType.group) {
                            long groupId;
                            try {
                                // A group conversation with a non-numeric target id is logged, and
                                // the downloaded message is never posted.
                                groupId = Long.parseLong(conv.getTargetId());
                            } catch (NumberFormatException e) {
                                Logger.error("IMReceiver", "JMessage catch a number formate exception,,maybe your conversation's target_id is 'String' while conversation_type is 'group'.");
                                return null;
                            }
                            final GroupInfoRecord groupInfo = GroupStorage.getGroupInfo(groupId);
                            List<String> members = GroupStorage.getGroupMembers(groupId);
                            // Posting does not depend on the download's nativeCode, so a failed
                            // download is announced too, with receive_fail already stored.
                            if (groupInfo == null) {
                                new GetGroupInfoTask(groupId, new GetGroupInfoCallback() {
                                    @Override
                                    public void gotResult(int nativeCode, String nativeMsg, GroupInfo groupInfo) {
                                        MessageEvent event = new MessageEvent(message);
                                        EventBus.getDefault().post(event);
                                        if (!(message.getTargetID().equals(JMessageClient.chattingTarget))) {
                                            int uid = Session.getUid();
                                            MessageNotifier.getInstance(context).notifyMessage(uid, message);
                                        }
                                    }
                                }, false).execute();
                            } else if (members == null || members.isEmpty()) {
                                new GetGroupMembersTask(groupId, new GetGroupMembersCallback() {
                                    @Override
                                    public void gotResult(int nativeCode, String nativeMsg, List<UserInfo> list) {
                                        MessageEvent event = new MessageEvent(message);
                                        EventBus.getDefault().post(event);
                                        if (!(message.getTargetID().equals(JMessageClient.chattingTarget))) {
                                            int uid = Session.getUid();
                                            MessageNotifier.getInstance(context).notifyMessage(uid, message);
                                        }
                                    }
                                }, false).execute();
                            } else {
                                MessageEvent event = new MessageEvent(message);
                                EventBus.getDefault().post(event);
                                if (!(message.getTargetID().equals(JMessageClient.chattingTarget))) {
                                    int uid = Session.getUid();
                                    MessageNotifier.getInstance(context).notifyMessage(uid, message);
                                }
                            }
                        } else {
                            UserInfo info = UserStorage.getUserInfo(conv.getTargetId());
                            if (info == null) {
                                new GetUserInfoTask(conv.getTargetId(), new GetUserInfoCallback(){
                                    @Override
                                    public void gotResult(int nativeCode, String nativeMsg, UserInfo info){
                                        MessageEvent event = new MessageEvent(message);
                                        EventBus.getDefault().post(event);
                                        if (!(message.getTargetID().equals(JMessageClient.chattingTarget))) {
                                            int uid = Session.getUid();
                                            MessageNotifier.getInstance(context).notifyMessage(uid, message);
                                        }
                                    }
                                }, false, false).execute();
                            } else {
                                MessageEvent event = new MessageEvent(message);
                                EventBus.getDefault().post(event);
                                if (!(message.getTargetID().equals(JMessageClient.chattingTarget))) {
                                    int uid = Session.getUid();
                                    MessageNotifier.getInstance(context).notifyMessage(uid, message);
                                }
                            }
                        }
                        return null;
                    }
                });
            }
        }
    }
}
