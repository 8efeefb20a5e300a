/*
 * Routes each app request to its own HTTP packet: a caller takes the one shared facade from get(),
 * picks the method for the request, and passes in a JSONObjectDef of parameters and an
 * HttpCallBack. Every method builds a new packet around that callback and immediately calls one of
 * its sendJsonRequestByPost overloads with the parameters. No packet, callback or parameter object
 * is kept in the facade after a call, so calls need no set order and don't affect each other. The
 * facade holds no state besides its single instance, adds nothing to the parameters and returns
 * nothing, so any response can reach the caller only through the callback given to the packet. The
 * three payment methods and uploadImage also take a URL that the caller must supply.
 */
package com.zensarex.basic.facade;

import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.http.MyQuanziPacket;
import com.zensarex.http.AlterNamePacket;
import com.zensarex.http.UploadImage;
import com.zensarex.http.UserMPPacket;
import com.zensarex.http.UserNickNamePacket;
import com.zensarex.http.circle.AddPraiseUsersPacket;
import com.zensarex.http.circle.SearchTopicsPacket;
import com.zensarex.http.circle.GetTopicTagsPacket;
import com.zensarex.http.circle.GetTopicInfoPacket;
import com.zensarex.http.circle.CollectTopicPacket;
import com.zensarex.http.circle.LikeTopicPacket;
import com.zensarex.http.circle.GetTopicParticipantsPacket;
import com.zensarex.http.circle.GetSpecialTopicPacket;
import com.zensarex.http.find.GetTopManListPacket;
import com.zensarex.http.find.SubmitGroupRegistrationPacket;
import com.zensarex.http.circle.CancelAdministratorPacket;
import com.zensarex.http.circle.CircleSearchPacket;
import com.zensarex.http.circle.CreateCircleActivityPacket;
import com.zensarex.http.circle.CreateCirclePacket;
import com.zensarex.http.circle.CreateTopicCommentPacket;
import com.zensarex.http.circle.CreateTopicInfoPacket;
import com.zensarex.http.circle.JoinCirclePacket;
import com.zensarex.http.circle.QuitCirclePacket;
import com.zensarex.http.circle.ReplacePraiseUsersPacket;
import com.zensarex.http.circle.ReportUserPacket;
import com.zensarex.http.circle.SelectCircleActivityPacket;
import com.zensarex.http.circle.SelectCircleByJoinsPacket;
import com.zensarex.http.circle.SelectCircleDetailInfosPacket;
import com.zensarex.http.circle.SelectCircleJoinersPacket;
import com.zensarex.http.circle.SelectCirclesPacket;
import com.zensarex.http.circle.SelectHotCirclesPacket;
import com.zensarex.http.circle.SelectPraiseUsersPacket;
import com.zensarex.http.circle.SelectTopicCommentPacket;
import com.zensarex.http.circle.SelectTopicInfoPacket;
import com.zensarex.http.circle.SelectTopicListPacket;
import com.zensarex.http.circle.SelectUserCirclePacket;
import com.zensarex.http.circle.UpdateCircleLoOrpropertyPacket;
import com.zensarex.http.circle.UpdateCirclepropertyPacket;
import com.zensarex.http.circle.UpdateVerificationTypePacket;
import com.zensarex.http.circle.UploadFilePacket;
import com.zensarex.http.find.CollectionPacket;
import com.zensarex.http.find.ResetLongituLatitudePacket;
import com.zensarex.http.find.ScheduledTrainingPacket;
import com.zensarex.http.find.SelectFriendRingPacket;
import com.zensarex.http.find.SelectNearbyPacket;
import com.zensarex.http.find.SelectTrainInfoPacket;
import com.zensarex.http.find.SelectTrainListPacket;
import com.zensarex.http.find.SelectUserListPacket;
import com.zensarex.http.find.SelectVenueInfoPacket;
import com.zensarex.http.find.SelectVenueListPacket;
import com.zensarex.http.login.AttentionPacket;
import com.zensarex.http.login.CreateUserPacket;
import com.zensarex.http.login.GetAttentionLogoPacket;
import com.zensarex.http.login.InstallRecordPacket;
import com.zensarex.http.login.LogOutPacket;
import com.zensarex.http.login.LoginPacket;
import com.zensarex.http.login.RefreshTokenPacket;
import com.zensarex.http.login.RetriPwdPacket;
import com.zensarex.http.login.SecretKeyPacket;
import com.zensarex.http.login.SecuCodePacket;
import com.zensarex.http.login.UpdatePwdPacket;
import com.zensarex.http.login.UserInfoPacket;
import com.zensarex.http.login.WeChatLoginPacket;
import com.zensarex.http.mine.AppUpdatePacket;
import com.zensarex.http.mine.MyActivityPacket;
import com.zensarex.http.mine.MyCirclePacket;
import com.zensarex.http.mine.MyCompaignPacket;
import com.zensarex.http.mine.MyFeedBackPacket;
import com.zensarex.http.mine.MyInfoPacket;
import com.zensarex.http.mine.MyTrainingPacket;
import com.zensarex.http.mine.MyVenuePacket;
import com.zensarex.http.mine.QuitPacket;
import com.zensarex.http.mine.UpdateInfoPacket;
import com.zensarex.http.mine.myinfo.AlterAvatorPacket;
import com.zensarex.http.mine.myinfo.AlterBirthdayPacket;
import com.zensarex.http.mine.myinfo.AlterHeightPacket;
import com.zensarex.http.mine.myinfo.AlterHobbyPacket;
import com.zensarex.http.mine.myinfo.AlterSexPacket;
import com.zensarex.http.mine.myinfo.AlterSignPacket;
import com.zensarex.http.mine.myinfo.AlterWeightPacket;
import com.zensarex.http.mine.myinfo.GetUploadUsersPacket;
import com.zensarex.http.mine.myinfo.MsgCountPacket;
import com.zensarex.http.mine.myinfo.SelectUserAddInfosPacket;
import com.zensarex.http.mine.myinfo.SelectUserConcernInfosPacket;
import com.zensarex.http.mine.myinfo.SystemMsgCountPacket;
import com.zensarex.http.mine.myinfo.UpdateUserImagePacket;
import com.zensarex.http.mine.myinfo.UploadFileLogPacket;
import com.zensarex.http.pay.AlipayOrderInfoPacket;
import com.zensarex.http.pay.PaySuccessNotifyPacket;
import com.zensarex.http.pay.WeChatPayOrderInfoPacket;
import com.zensarex.http.quan.CancelApplyActivityPacket;
import com.zensarex.http.quan.CircleActivityPacket;
import com.zensarex.http.quan.CircleCheckPeoplePacket;
import com.zensarex.http.quan.CircleImagePacket;
import com.zensarex.http.quan.CircleInfoUpdatePacket;
import com.zensarex.http.quan.CircleListPacket;
import com.zensarex.http.quan.CircleLogoPropertyUpdatePacket;
import com.zensarex.http.quan.CirclePeopleApplyPacket;
import com.zensarex.http.quan.CirclePeoplePacket;
import com.zensarex.http.quan.CircleVerificationTypeUpdatePacket;
import com.zensarex.http.quan.ComCheckPeoplePacket;
import com.zensarex.http.quan.ComInfoPacket;
import com.zensarex.http.quan.ComPeopleApplyPacket;
import com.zensarex.http.quan.ComPeoplePacket;
import com.zensarex.http.quan.ComSignUpPacket;
import com.zensarex.http.quan.DeleteCirclePeoplePacket;
import com.zensarex.http.quan.GetApplyJoinActivityCountPacket;
import com.zensarex.http.quan.GetApplyJoinCircleCountPacket;
import com.zensarex.http.quan.GetMainImagePacket;
import com.zensarex.http.quan.InviteUserPacket;
import com.zensarex.http.quan.SelectActivityCategoryPacket;
import com.zensarex.http.quan.SetAdministratorPacket;
import com.zensarex.http.quan.StopApplyActivityPacket;
import com.zensarex.http.team.AddMemberPacket;
import com.zensarex.http.team.CreateTeamPacket;
import com.zensarex.http.team.DeleteMemberPacket;
import com.zensarex.http.yue.ApplyActivityPacket;
import com.zensarex.http.yue.SelectActivityInfoPacket;
import com.zensarex.http.yue.SelectActivityListPacket;
import com.zensarex.http.yue.SelectHotActivityPacket;
import com.zensarex.http.yue.SelectNewestActivityPacket;
import com.zensarex.http.yue.SelectNewestActivityTestPacket;
import com.zensarex.http.mine.GetMessagesPacket;
import com.zensarex.http.mine.GetMessageListPacket;
import com.zensarex.http.team.GetMyGathersListPacket;
import com.zensarex.http.yue.GetMyMatchOrdersPacket;
import com.zensarex.http.team.AuditBattlePacket;
import com.zensarex.http.team.ReplyJoinRequestPacket;
import com.zensarex.http.team.ReplyTeamInvitePacket;
import com.zensarex.http.find.GetCollectionListPacket;
import com.zensarex.http.circle.GetFancierCirclesPacket;
import com.zensarex.http.circle.GetInviteCirclesPacket;
import com.zensarex.http.circle.InviteToCirclesPacket;
import com.zensarex.http.find.GetSearchPeoplePacket;
import com.zensarex.http.find.SearchPeoplePacket;
import com.zensarex.http.team.UploadBattleResultImagePacket;
import com.zensarex.http.yue.CancelMatchOrderPacket;
import com.zensarex.http.team.GetTeamAvatorsPacket;
import com.zensarex.http.team.GetTeamMembersPacket;
import com.zensarex.http.team.DeleteTeamMembersPacket;
import com.zensarex.http.team.GetInviteFriendsPacket;
import com.zensarex.http.team.InviteTeamMembersPacket;
import com.zensarex.http.team.GetQuitTeamMembersPacket;
import com.zensarex.http.team.TransferTeamPacket;
import com.zensarex.http.team.GetTeamDetailPacket;
import com.zensarex.http.team.JoinTeamPacket;
import com.zensarex.http.team.QuitTeamPacket;
import com.zensarex.http.team.DismissTeamPacket;
import com.zensarex.http.team.CreateFancierTeamPacket;
import com.zensarex.http.team.UpdateFancierTeamPacket;
import com.zensarex.http.team.GetBattleTeamMembersPacket;
import com.zensarex.http.team.GetFancierTeamInfoPacket;
import com.zensarex.http.team.CreateFancierBattlePacket;
import com.zensarex.http.team.GetBattleDetailPacket;
import com.zensarex.http.team.SubmitBattleMarkPacket;
import com.zensarex.http.circle.GetCircleGatheringsPacket;
import com.zensarex.http.yue.SubmitPersonalSignupPacket;
import com.zensarex.http.yue.GetMatchOrderDetailPacket;
import com.zensarex.http.yue.RefreshMatchOrderPacket;

import com.zensarex.http.yue.GetFancierMatchListPacket;
import com.zensarex.http.yue.GetCircleMatchesPacket;
import com.zensarex.http.yue.GetMatchDetailPacket;
import com.zensarex.http.yue.RequestMatchOrderPacket;
import com.zensarex.http.circle.RequestFancierCircleInfoPacket;
import com.zensarex.http.circle.RequestFancierCircleDetailPacket;
import com.zensarex.http.circle.RequestFancierCirclePacket;
import com.zensarex.http.circle.GetHotCirclePacket;
import com.zensarex.http.circle.GetFancierTypesPacket;
import com.zensarex.http.team.GetCircleTrendsPacket;
import com.zensarex.http.team.RequestFancierBattleInfoPacket;
import com.zensarex.http.team.GetDragonTigerListPacket;
import com.zensarex.http.circle.RequestFancierTopicListPacket;
import com.zensarex.http.circle.PublishFancierTopicPacket;
import com.zensarex.http.circle.GetTopicDetailPacket;
import com.zensarex.http.circle.GetTopicLikesPacket;
import com.zensarex.http.circle.GetLikeRecordsPacket;
import com.zensarex.http.circle.GetFancierTopicLikeListPacket;
import com.zensarex.http.circle.PraiseTopicPacket;
import com.zensarex.http.circle.DeleteTopicPacket;
import com.zensarex.http.circle.GetTreasureDetailPacket;
import com.zensarex.http.circle.GetCommentsPacket;
import com.zensarex.http.circle.PostCommentPacket;
import com.zensarex.http.login.GetContactInfoPacket;
import com.zensarex.http.find.GetCityListPacket;
import com.zensarex.http.yue.SubmitMatchSignupPacket;
import com.zensarex.http.yue.CheckMatchOrderStatePacket;

import org.json.me.JSONObjectDef;

/**
 * A singleton with no fields that change, so one instance can serve every caller and any method
 * can be called without a setup call first. Each method has the same two steps: construct the
 * packet with the callback, then send the caller's params. A new endpoint needs one import and one
 * more method of that shape.
 */
public class NFacade {

	/**
	 * Created eagerly during class initialization, which the JVM runs only once, so get() needs no
	 * locking and never returns null.
	 */
	private static final NFacade INSTANCE=new NFacade();
	
	/**
	 * Private, so get() is the only way to reach the facade and no other class can call new
	 * NFacade().
	 */
	private NFacade(){}
	
	/**
	 * Always returns the same INSTANCE, so callers write NFacade.get().login(params, callBack) and
	 * need not keep a reference.
	 */
	public static NFacade get(){
		return INSTANCE;
	}
	
	/**
	 * LoginPacket comes from com.zensarex.http.login. The facade checks nothing and passes params
	 * on as given, so the caller must fill every field the login request expects.
	 */
	public void login(JSONObjectDef params,HttpCallBack httpcallback){
		// A new packet per call means two logins sent one after the other each report to their own
		// callback and share nothing in the facade.
		LoginPacket loginPacket=new LoginPacket(httpcallback);
		loginPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * CreateUserPacket is also from the login package; empty or null params are not caught here
	 * and reach the packet unchanged.
	 */
	public void createUser(JSONObjectDef params,HttpCallBack callBack){
		CreateUserPacket packet=new CreateUserPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}
	
	/**
	 * Builds SecuCodePacket from the login package. The method name is all lower case, so callers
	 * must spell it getsecucode.
	 */
	public void getsecucode(JSONObjectDef params,HttpCallBack httpcallback){
		SecuCodePacket secuCodePacket=new SecuCodePacket(httpcallback);
		secuCodePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * Builds RetriPwdPacket from the login package; like getsecucode the name is lower case and
	 * must be called as retripwd.
	 */
	public void retripwd(JSONObjectDef params,HttpCallBack callBack){
		RetriPwdPacket retriPwdPacket=new RetriPwdPacket(callBack);
		retriPwdPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * Builds UpdatePwdPacket from the login package and, unlike most of its neighbours, is spelled
	 * updatepwd in lower case.
	 */
	public void updatepwd(JSONObjectDef params,HttpCallBack callBack){
		UpdatePwdPacket updatePwdPacket=new UpdatePwdPacket(callBack);
		updatePwdPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SecretKeyPacket is imported from com.zensarex.http.login.
	 */
	public void getSecretKey(JSONObjectDef params,HttpCallBack callBack){
		SecretKeyPacket secretKeyPacket=new SecretKeyPacket(callBack);
		secretKeyPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * RefreshTokenPacket is from the login package. The facade stores nothing between calls, so
	 * every value this request needs has to travel in params.
	 */
	public void refreshToken(JSONObjectDef params,HttpCallBack callBack){
		RefreshTokenPacket packet=new RefreshTokenPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}
	
	/**
	 * ResetLongituLatitudePacket is imported from com.zensarex.http.find, not from the login
	 * package, although this method sits among the account methods.
	 */
	public void resetLongituLatitude(JSONObjectDef params, HttpCallBack callBack)
	{
		ResetLongituLatitudePacket packet=new ResetLongituLatitudePacket(callBack);
		packet.sendJsonRequestByPost(params);
	}
	
	/**
	 * Builds LogOutPacket from the login package. The semicolon after the closing brace is an
	 * empty member declaration that Java allows and ignores.
	 */
	public void logout(JSONObjectDef params,HttpCallBack callBack){
		LogOutPacket logOutPacket=new LogOutPacket(callBack);
		logOutPacket.sendJsonRequestByPost(params);
	};
	
	/**
	 * UserInfoPacket is from the login package, while myInfo below builds MyInfoPacket from
	 * com.zensarex.http.mine; the two are separate packet classes.
	 */
	public void userInfo(JSONObjectDef params,HttpCallBack callBack){
		UserInfoPacket userInfoPacket=new UserInfoPacket(callBack);
		userInfoPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * MyTrainingPacket comes from com.zensarex.http.mine. myTrain builds the same packet class, so
	 * both methods send the same request for the same params.
	 */
	public void myTraining(JSONObjectDef params,HttpCallBack callBack){
		MyTrainingPacket myTrainingPacket=new MyTrainingPacket(callBack);
		myTrainingPacket.sendJsonRequestByPost(params);
	}

	/**
	 * MyActivityPacket is imported from com.zensarex.http.mine, like the other "my" packets here.
	 */
	public void myActivity(JSONObjectDef params,HttpCallBack callBack){
		MyActivityPacket myActivityPacket=new MyActivityPacket(callBack);
		myActivityPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * MyVenuePacket comes from com.zensarex.http.mine. myVenue builds the same packet class, so
	 * either name sends the same request.
	 */
	public void myVenues(JSONObjectDef params,HttpCallBack callBack){
		MyVenuePacket myVenuePacket=new MyVenuePacket(callBack);
		myVenuePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * MyCirclePacket comes from com.zensarex.http.mine; myQuanzi builds a different class,
	 * MyQuanziPacket, from another package.
	 */
	public void myCircle(JSONObjectDef params,HttpCallBack callBack){
		MyCirclePacket myCirclePacket=new MyCirclePacket(callBack);
		myCirclePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * MyInfoPacket is from com.zensarex.http.mine; compare userInfo, which builds UserInfoPacket
	 * from the login package instead.
	 */
	public void myInfo(JSONObjectDef params,HttpCallBack callBack){
		MyInfoPacket myInfoPacket=new MyInfoPacket(callBack);
		myInfoPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * MyFeedBackPacket is imported from com.zensarex.http.mine.
	 */
	public void myFeedBack(JSONObjectDef params,HttpCallBack callBack){
		MyFeedBackPacket myFeedBackPacket=new MyFeedBackPacket(callBack);
		myFeedBackPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * AlterAvatorPacket is the first of the profile edit packets from
	 * com.zensarex.http.mine.myinfo; updateUserImage builds a separate UpdateUserImagePacket from
	 * the same package.
	 */
	public void alterAvator(JSONObjectDef params,HttpCallBack callBack){
		AlterAvatorPacket alterAvatorPacket=new AlterAvatorPacket(callBack);
		alterAvatorPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * AlterNamePacket lives in com.zensarex.http itself, not in mine.myinfo beside the other alter
	 * packets.
	 */
	public void alterName(JSONObjectDef params,HttpCallBack callBack){
		AlterNamePacket alterNamePacket = new AlterNamePacket(callBack);
		alterNamePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * Starts with a capital letter, unlike the other alter methods, so callers must write
	 * AlterBirthday. AlterBirthdayPacket comes from mine.myinfo.
	 */
	public void AlterBirthday(JSONObjectDef params,HttpCallBack callBack){
		AlterBirthdayPacket alterBirthdayPacket = new AlterBirthdayPacket(callBack);
		alterBirthdayPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * AlterSexPacket is imported from com.zensarex.http.mine.myinfo.
	 */
	public void alterSex(JSONObjectDef params,HttpCallBack callBack){
		AlterSexPacket alterSexPacket = new AlterSexPacket(callBack);
		alterSexPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * AlterHeightPacket is from mine.myinfo. The facade converts nothing, so the value's format is
	 * whatever the caller put into params.
	 */
	public void alterHeight(JSONObjectDef params,HttpCallBack callBack){
		AlterHeightPacket alterHeightPacket = new AlterHeightPacket(callBack);
		alterHeightPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * AlterWeightPacket is from mine.myinfo; as with height, params reaches the packet without any
	 * conversion.
	 */
	public void alterWeight(JSONObjectDef params,HttpCallBack callBack){
		AlterWeightPacket alterWeightPacket = new AlterWeightPacket(callBack);
		alterWeightPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * AlterHobbyPacket is imported from com.zensarex.http.mine.myinfo.
	 */
	public void alterHobby(JSONObjectDef params,HttpCallBack callBack){
		AlterHobbyPacket alterHobbyPacket = new AlterHobbyPacket(callBack);
		alterHobbyPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * AlterSignPacket is imported from com.zensarex.http.mine.myinfo.
	 */
	public void alterSign(JSONObjectDef params,HttpCallBack callBack){
		AlterSignPacket alterSignPacket = new AlterSignPacket(callBack);
		alterSignPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SelectNearbyPacket comes from com.zensarex.http.find, the same package as the packet used by
	 * resetLongituLatitude.
	 */
	public void selectNearby(JSONObjectDef params,HttpCallBack callBack){
		SelectNearbyPacket selectNearbyPacket = new SelectNearbyPacket(callBack);
		selectNearbyPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SelectFriendRingPacket is imported from com.zensarex.http.find.
	 */
	public void selectFriendRing(JSONObjectDef params,HttpCallBack callBack){
		SelectFriendRingPacket selectFriendRingPacket = new SelectFriendRingPacket(callBack);
		selectFriendRingPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SelectUserListPacket is from find; searchPeople and getSearchPeople build two other find
	 * packets.
	 */
	public void selectUserList(JSONObjectDef params,HttpCallBack callBack){
		SelectUserListPacket selectUserListPacket=new SelectUserListPacket(callBack);
		selectUserListPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SelectTrainListPacket is from find; selectTrainInfo uses the sibling class
	 * SelectTrainInfoPacket.
	 */
	public void selectTrainList(JSONObjectDef params,HttpCallBack callBack){
		SelectTrainListPacket selectTrainListPacket = new SelectTrainListPacket(callBack);
		selectTrainListPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SelectTrainInfoPacket is imported from com.zensarex.http.find.
	 */
	public void selectTrainInfo(JSONObjectDef params,HttpCallBack callBack){
		SelectTrainInfoPacket selectTrainInfoPacket = new SelectTrainInfoPacket(callBack);
		selectTrainInfoPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * ScheduledTrainingPacket is from find; submitGroupRegistration builds a different find
	 * packet, SubmitGroupRegistrationPacket.
	 */
	public void scheduledTraining(JSONObjectDef params,HttpCallBack callBack){
		ScheduledTrainingPacket scheduledTrainingPacket = new ScheduledTrainingPacket(callBack);
		scheduledTrainingPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SelectVenueListPacket is imported from com.zensarex.http.find.
	 */
	public void selectVenueList(JSONObjectDef params,HttpCallBack callBack){
		SelectVenueListPacket selectVenueListPacket = new SelectVenueListPacket(callBack);
		selectVenueListPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SelectVenueInfoPacket is imported from com.zensarex.http.find.
	 */
	public void selectVenueInfo(JSONObjectDef params,HttpCallBack callBack){
		SelectVenueInfoPacket selectVenueInfoPacket = new SelectVenueInfoPacket(callBack);
		selectVenueInfoPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * CollectionPacket from find is a different class from collectTopic's CollectTopicPacket in
	 * the circle package and from getCollectionList's GetCollectionListPacket.
	 */
	public void collection(JSONObjectDef params,HttpCallBack callBack){
		CollectionPacket collectionPacket = new CollectionPacket(callBack);
		collectionPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SelectHotActivityPacket comes from com.zensarex.http.yue, as do the newest, info and list
	 * activity packets that follow.
	 */
	public void selectHotActivity(JSONObjectDef params,HttpCallBack callBack){
		SelectHotActivityPacket selectHotActivityPacket = new SelectHotActivityPacket(callBack);
		selectHotActivityPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SelectNewestActivityPacket is imported from com.zensarex.http.yue.
	 */
	public void selectNewestActivity(JSONObjectDef params,HttpCallBack callBack){
		SelectNewestActivityPacket selectNewestActivityPacket = new SelectNewestActivityPacket(callBack);
		selectNewestActivityPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * Builds SelectNewestActivityTestPacket, a separate class from SelectNewestActivityPacket, so
	 * switching a caller between these two methods switches packet classes.
	 */
	public void selectNewestActivityTest(JSONObjectDef params,HttpCallBack callBack){
		SelectNewestActivityTestPacket selectNewestActivityTestPacket = new SelectNewestActivityTestPacket(callBack);
		selectNewestActivityTestPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * ApplyActivityPacket is from yue, while cancelApplyActivity and stopApplyActivity build
	 * packets from com.zensarex.http.quan.
	 */
	public void applyActivity(JSONObjectDef params,HttpCallBack callBack){
		ApplyActivityPacket applyActivityPacket = new ApplyActivityPacket(callBack);
		applyActivityPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SelectActivityInfoPacket is imported from com.zensarex.http.yue.
	 */
	public void selectActivityInfo(JSONObjectDef params,HttpCallBack callBack){
		SelectActivityInfoPacket selectActivityInfoPacket = new SelectActivityInfoPacket(callBack);
		selectActivityInfoPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SelectActivityListPacket is imported from com.zensarex.http.yue.
	 */
	public void selectActivityList(JSONObjectDef params,HttpCallBack callBack){
		SelectActivityListPacket selectActivityListPacket = new SelectActivityListPacket(callBack);
		selectActivityListPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * AddPraiseUsersPacket comes from com.zensarex.http.circle; replacePraiseUsers and
	 * selectPraiseUsers use sibling packets from the same package.
	 */
	public void addPraiseUsers(JSONObjectDef params,HttpCallBack callBack){
		AddPraiseUsersPacket addPraiseUsersPacket = new AddPraiseUsersPacket(callBack);
		addPraiseUsersPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * ReplacePraiseUsersPacket is imported from com.zensarex.http.circle.
	 */
	public void replacePraiseUsers(JSONObjectDef params,HttpCallBack callBack){
		ReplacePraiseUsersPacket replacePraiseUsersPacket = new ReplacePraiseUsersPacket(callBack);
		replacePraiseUsersPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SelectPraiseUsersPacket is imported from com.zensarex.http.circle.
	 */
	public void selectPraiseUsers(JSONObjectDef params,HttpCallBack callBack){
		SelectPraiseUsersPacket selectPraiseUsersPacket = new SelectPraiseUsersPacket(callBack);
		selectPraiseUsersPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * UploadFilePacket is from circle. Unlike uploadImage this method takes no server URL, so the
	 * facade passes no address for the upload.
	 */
	public void uploadFile(JSONObjectDef params, HttpCallBack callBack) {
		UploadFilePacket uploadFilePacket=new UploadFilePacket(callBack);
		uploadFilePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * serverUrl goes into the UploadImage constructor, not into the send call as in the payment
	 * methods, and params is then sent with the one-argument POST call.
	 */
	public void uploadImage(String serverUrl, JSONObjectDef params, HttpCallBack callBack) {
		UploadImage packet=new UploadImage(serverUrl,callBack);
		packet.sendJsonRequestByPost(params);
	}
	
	/**
	 * ReportUserPacket is imported from com.zensarex.http.circle.
	 */
	public void reportUser(JSONObjectDef params,HttpCallBack callBack){
		ReportUserPacket reportUserPacket = new ReportUserPacket(callBack);
		reportUserPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * CreateTopicInfoPacket is from circle; publishFancierTopic builds a different circle packet,
	 * PublishFancierTopicPacket.
	 */
	public void createTopicInfo(JSONObjectDef params,HttpCallBack callBack){
		CreateTopicInfoPacket createTopicInfoPacket = new CreateTopicInfoPacket(callBack);
		createTopicInfoPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * CreateTopicCommentPacket is from circle; postComment builds PostCommentPacket instead, so
	 * the two methods send different requests.
	 */
	public void createTopicComment(JSONObjectDef params,HttpCallBack callBack){
		CreateTopicCommentPacket createTopicCommentPacket = new CreateTopicCommentPacket(callBack);
		createTopicCommentPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * The method name ends in List but the packet built is SelectTopicCommentPacket; getComments
	 * uses yet another class, GetCommentsPacket.
	 */
	public void selectTopicCommentList(JSONObjectDef params,HttpCallBack callBack){
		SelectTopicCommentPacket selectTopicCommentPacket = new SelectTopicCommentPacket(callBack);
		selectTopicCommentPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SelectTopicInfoPacket is one of three topic detail packets in circle; getTopicInfo and
	 * getTopicDetail build the other two.
	 */
	public void selectTopicInfo(JSONObjectDef params,HttpCallBack callBack){
		SelectTopicInfoPacket selectTopicInfoPacket = new SelectTopicInfoPacket(callBack);
		selectTopicInfoPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SelectUserCirclePacket is imported from com.zensarex.http.circle.
	 */
	public void selectUserCircle(JSONObjectDef params,HttpCallBack callBack)
	{
		SelectUserCirclePacket selectUserCirclePacket=new SelectUserCirclePacket(callBack);
		selectUserCirclePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SelectCirclesPacket is from circle; circleList builds CircleListPacket from
	 * com.zensarex.http.quan instead.
	 */
	public void selectCircles(JSONObjectDef params, HttpCallBack callBack) {
		SelectCirclesPacket selectCirclesPacket=new SelectCirclesPacket(callBack);
		selectCirclesPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SelectHotCirclesPacket is a separate class from the GetHotCirclePacket that getHotCircle
	 * builds.
	 */
	public void selectHotCircles(JSONObjectDef params, HttpCallBack callBack) {
		SelectHotCirclesPacket selectHotCirclesPacket=new SelectHotCirclesPacket(callBack);
		selectHotCirclesPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SelectCircleByJoinsPacket is imported from com.zensarex.http.circle.
	 */
	public void selectCircleByJoins(JSONObjectDef params, HttpCallBack callBack) {
		SelectCircleByJoinsPacket selectCircleByJoinsPacket=new SelectCircleByJoinsPacket(callBack);
		selectCircleByJoinsPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * QuitCirclePacket is from circle; quit and quitTeam build other classes, QuitPacket and
	 * QuitTeamPacket.
	 */
	public void quitCircle(JSONObjectDef params, HttpCallBack callBack){
		QuitCirclePacket quitCirclePacket=new QuitCirclePacket(callBack);
		quitCirclePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * UserNickNamePacket is imported from the com.zensarex.http root package.
	 */
	public void userNickName(JSONObjectDef params, HttpCallBack callBack){
		UserNickNamePacket userNickNamePacket=new UserNickNamePacket(callBack);
		userNickNamePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * UserMPPacket is imported from the com.zensarex.http root package.
	 */
	public void userMP(JSONObjectDef params, HttpCallBack callBack){
		UserMPPacket userMPPacket=new UserMPPacket(callBack);
		userMPPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * CreateCirclePacket is imported from com.zensarex.http.circle.
	 */
	public void createCircle(JSONObjectDef params, HttpCallBack callBack){
		CreateCirclePacket createCirclePacket=new CreateCirclePacket(callBack);
		createCirclePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SelectCircleDetailInfosPacket is from circle; requestFancierCircleDetail uses a different
	 * circle packet.
	 */
	public void selectCircleDetailInfos(JSONObjectDef params, HttpCallBack callBack){
		SelectCircleDetailInfosPacket selectCircleDetailInfosPacket=new SelectCircleDetailInfosPacket(callBack);
		selectCircleDetailInfosPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * UpdateCircleLoOrpropertyPacket is from circle; circleLogoPropertyUpdate and
	 * updateCircleproperty each build a different packet class.
	 */
	public void updateCircleLoOrproperty(JSONObjectDef params, HttpCallBack callBack){
		UpdateCircleLoOrpropertyPacket updateCircleLoOrpropertyPacket=new UpdateCircleLoOrpropertyPacket(callBack);
		updateCircleLoOrpropertyPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * UpdateVerificationTypePacket is from circle, while circleVerificationTypeUpdate builds
	 * CircleVerificationTypeUpdatePacket from com.zensarex.http.quan.
	 */
	public void updateVerificationType(JSONObjectDef params, HttpCallBack callBack){
		UpdateVerificationTypePacket updateVerificationTypePacket=new UpdateVerificationTypePacket(callBack);
		updateVerificationTypePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * JoinCirclePacket is imported from com.zensarex.http.circle.
	 */
	public void joinCircle(JSONObjectDef params, HttpCallBack callBack){
		JoinCirclePacket joinCirclePacket=new JoinCirclePacket(callBack);
		joinCirclePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SelectCircleJoinersPacket is from circle; circlePeople uses CirclePeoplePacket from quan.
	 */
	public void selectCircleJoiners(JSONObjectDef params, HttpCallBack callBack){
		SelectCircleJoinersPacket selectCircleJoinersPacket=new SelectCircleJoinersPacket(callBack);
		selectCircleJoinersPacket.sendJsonRequestByPost(params);
	}

	/**
	 * CircleSearchPacket is from circle; searchTopics builds SearchTopicsPacket from the same
	 * package.
	 */
	public void circleSearch(JSONObjectDef params, HttpCallBack callBack){
		CircleSearchPacket circleSearchPacket=new CircleSearchPacket(callBack);
		circleSearchPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * Builds CreateCircleActivityPacket, not the CircleActivityPacket used by circleActivity.
	 */
	public void createCircleActivity(JSONObjectDef params, HttpCallBack callBack){
		CreateCircleActivityPacket createCircleActivityPacket=new CreateCircleActivityPacket(callBack);
		createCircleActivityPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SelectCircleActivityPacket is the third circle activity class here, beside
	 * CreateCircleActivityPacket and quan's CircleActivityPacket.
	 */
	public void selectCircleActivity(JSONObjectDef params, HttpCallBack callBack){
		SelectCircleActivityPacket selectCircleActivityPacket=new SelectCircleActivityPacket(callBack);
		selectCircleActivityPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * A second entry point to MyTrainingPacket with the same effect as myTraining; the two bodies
	 * are separate, so changing one leaves the other as it is.
	 */
	public void myTrain(JSONObjectDef params, HttpCallBack callBack){
		MyTrainingPacket myTrainingPacket=new MyTrainingPacket(callBack);
		myTrainingPacket.sendJsonRequestByPost(params)	;
	}
	
	/**
	 * A second entry point to MyVenuePacket with the same effect as myVenues; each body is
	 * separate.
	 */
	public void myVenue(JSONObjectDef params, HttpCallBack callBack){
		MyVenuePacket myVenuePacket=new MyVenuePacket(callBack);
		myVenuePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * MyCompaignPacket is imported from com.zensarex.http.mine.
	 */
	public void myCompaign(JSONObjectDef params, HttpCallBack callBack){
		MyCompaignPacket myCompaignPacket=new MyCompaignPacket(callBack);
		myCompaignPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * MyQuanziPacket is imported from com.zensarex.basic.http, unlike the other "my" packets from
	 * com.zensarex.http.mine. Moving either class means updating the import here.
	 */
	public void myQuanzi(JSONObjectDef params, HttpCallBack callBack){
		MyQuanziPacket myQuanziPacket=new MyQuanziPacket(callBack);
		myQuanziPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * The method is named updateUseInfo but builds UpdateInfoPacket from com.zensarex.http.mine.
	 */
	public void updateUseInfo(JSONObjectDef params, HttpCallBack callBack){
		UpdateInfoPacket updateInfoPacket =new UpdateInfoPacket(callBack);
		updateInfoPacket.sendJsonRequestByPost(params);
	}
	
	
	/**
	 * UpdateUserImagePacket comes from com.zensarex.http.mine.myinfo.
	 */
	public void updateUserImage(JSONObjectDef params, HttpCallBack callBack){
		UpdateUserImagePacket updateUserImagePacket=new UpdateUserImagePacket(callBack);
		updateUserImagePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * QuitPacket comes from com.zensarex.http.mine and is a different class from QuitCirclePacket
	 * and QuitTeamPacket.
	 */
	public void quit(JSONObjectDef params, HttpCallBack callBack){
		QuitPacket quitPacket=new QuitPacket(callBack);
		quitPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * Named versionUpgrade but builds AppUpdatePacket from com.zensarex.http.mine.
	 */
	public void versionUpgrade(JSONObjectDef params, HttpCallBack callBack){
		AppUpdatePacket appUpdatePacket=new AppUpdatePacket(callBack);
		appUpdatePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * GetUploadUsersPacket is imported from com.zensarex.http.mine.myinfo.
	 */
	public void getUploadUsers(JSONObjectDef params, HttpCallBack callBack){
		GetUploadUsersPacket getUploadUsersPacket=new GetUploadUsersPacket(callBack);
		getUploadUsersPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * UploadFileLogPacket is from mine.myinfo; this method takes no file or URL argument and sends
	 * only params.
	 */
	public void uploadFileLog(JSONObjectDef params, HttpCallBack callBack){
		UploadFileLogPacket uploadFileLogPacket = new UploadFileLogPacket(callBack);
		uploadFileLogPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * GetAttentionLogoPacket is imported from com.zensarex.http.login.
	 */
	public void getAttentionLogo(JSONObjectDef params, HttpCallBack callBack){
		GetAttentionLogoPacket getAttentionLogoPacket = new GetAttentionLogoPacket(callBack);
		getAttentionLogoPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * AttentionPacket is imported from com.zensarex.http.login.
	 */
	public void attention(JSONObjectDef params, HttpCallBack callBack){
		AttentionPacket attentionPacket = new AttentionPacket(callBack);
		attentionPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * MsgCountPacket is from mine.myinfo; SystemMsg builds SystemMsgCountPacket from the same
	 * package.
	 */
	public void msgCount(JSONObjectDef params, HttpCallBack callBack){
		MsgCountPacket msgCountPacket= new MsgCountPacket(callBack);
		msgCountPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * Capitalised, so callers must write SystemMsg; it builds SystemMsgCountPacket.
	 */
	public void SystemMsg(JSONObjectDef params, HttpCallBack callBack){
		SystemMsgCountPacket systemMsgCountPacket = new SystemMsgCountPacket(callBack);
		systemMsgCountPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SelectUserConcernInfosPacket is imported from com.zensarex.http.mine.myinfo.
	 */
	public void selectUserConcernInfos(JSONObjectDef params, HttpCallBack callBack){
		SelectUserConcernInfosPacket selectUserConcernInfosPacket = new SelectUserConcernInfosPacket(callBack);
		selectUserConcernInfosPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SelectUserAddInfosPacket is imported from com.zensarex.http.mine.myinfo.
	 */
	public void selectUserAddInfos(JSONObjectDef params, HttpCallBack callBack){
		SelectUserAddInfosPacket selectUserAddInfosPacket = new SelectUserAddInfosPacket(callBack);
		selectUserAddInfosPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * WeChatLoginPacket is from the login package and takes params the same way as login's
	 * LoginPacket.
	 */
	public void weChatLogin(JSONObjectDef params, HttpCallBack callBack){
		WeChatLoginPacket weChatLoginPacket=new WeChatLoginPacket(callBack);
		weChatLoginPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * CreateTeamPacket is from com.zensarex.http.team; createFancierTeam builds the separate
	 * CreateFancierTeamPacket.
	 */
	public void createTeam(JSONObjectDef params, HttpCallBack callBack){
		CreateTeamPacket createTeamPacket=new CreateTeamPacket(callBack);
		createTeamPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * AddMemberPacket is from team; inviteTeamMembers builds InviteTeamMembersPacket instead.
	 */
	public void addMember(JSONObjectDef params, HttpCallBack callBack){
		AddMemberPacket addMemberPacket=new AddMemberPacket(callBack);
		addMemberPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * DeleteMemberPacket is from team; deleteTeamMembers builds the separate
	 * DeleteTeamMembersPacket.
	 */
	public void deleteMember(JSONObjectDef params, HttpCallBack callBack){
		DeleteMemberPacket deleteMemberPacket = new DeleteMemberPacket(callBack);
		deleteMemberPacket.sendJsonRequestByPost(params);
	}
	
	public void queryTeam(JSONObjectDef params, HttpCallBack callBack){
		AddMemberPacket addMemberPacket=new AddMemberPacket(callBack);
		addMemberPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * InstallRecordPacket is imported from com.zensarex.http.login.
	 */
	public void installRecord(JSONObjectDef params, HttpCallBack callBack){
		InstallRecordPacket installRecordPacket=new InstallRecordPacket(callBack);
		installRecordPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * GetMainImagePacket is imported from com.zensarex.http.quan, which supplies the run of quan
	 * methods up to comInfo.
	 */
	public void getMainImage(JSONObjectDef params, HttpCallBack callBack){
		GetMainImagePacket getMainImagePacket=new GetMainImagePacket(callBack);
		getMainImagePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * CircleImagePacket is imported from com.zensarex.http.quan.
	 */
	public void circleImage(JSONObjectDef params, HttpCallBack callBack){
		CircleImagePacket circleImagePacket=new CircleImagePacket(callBack);
		circleImagePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * CircleListPacket is from quan, not from the circle package that selectCircles uses.
	 */
	public void circleList(JSONObjectDef params, HttpCallBack callBack){
		CircleListPacket circleListPacket=new CircleListPacket(callBack);
		circleListPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SelectTopicListPacket is from circle; requestFancierTopicList builds
	 * RequestFancierTopicListPacket.
	 */
	public void selectTopicList(JSONObjectDef params, HttpCallBack callBack){
		SelectTopicListPacket selectTopicListPacket=new SelectTopicListPacket(callBack);
		selectTopicListPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * CircleActivityPacket is imported from com.zensarex.http.quan.
	 */
	public void circleActivity(JSONObjectDef params, HttpCallBack callBack){
		CircleActivityPacket circleActivityPacket=new CircleActivityPacket(callBack);
		circleActivityPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * CircleInfoUpdatePacket is imported from com.zensarex.http.quan.
	 */
	public void circleInfoUpdate(JSONObjectDef params, HttpCallBack callBack){
		CircleInfoUpdatePacket circleInfoUpdatePacket=new CircleInfoUpdatePacket(callBack);
		circleInfoUpdatePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * CircleLogoPropertyUpdatePacket is from quan, distinct from circle's
	 * UpdateCircleLoOrpropertyPacket.
	 */
	public void circleLogoPropertyUpdate(JSONObjectDef params, HttpCallBack callBack){
		CircleLogoPropertyUpdatePacket circleLogoPropertyUpdatePacket=new CircleLogoPropertyUpdatePacket(callBack);
		circleLogoPropertyUpdatePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * CircleVerificationTypeUpdatePacket is imported from com.zensarex.http.quan.
	 */
	public void circleVerificationTypeUpdate(JSONObjectDef params, HttpCallBack callBack){
		CircleVerificationTypeUpdatePacket circleVerificationTypeUpdatePacket=new CircleVerificationTypeUpdatePacket(callBack);
		circleVerificationTypeUpdatePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * ComCheckPeoplePacket is from quan; circleCheckPeople builds CircleCheckPeoplePacket.
	 */
	public void comCheckPeople(JSONObjectDef params, HttpCallBack callBack){
		ComCheckPeoplePacket comCheckPeoplePacket=new ComCheckPeoplePacket(callBack);
		comCheckPeoplePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * ComPeopleApplyPacket is imported from com.zensarex.http.quan.
	 */
	public void comPeopleApply(JSONObjectDef params, HttpCallBack callBack){
		ComPeopleApplyPacket comPeopleApplyPacket=new ComPeopleApplyPacket(callBack);
		comPeopleApplyPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * ComPeoplePacket is imported from com.zensarex.http.quan.
	 */
	public void comPeople(JSONObjectDef params, HttpCallBack callBack){
		ComPeoplePacket comPeoplePacket=new ComPeoplePacket(callBack);
		comPeoplePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SelectActivityCategoryPacket is imported from com.zensarex.http.quan.
	 */
	public void selectActivityCategory(JSONObjectDef params, HttpCallBack callBack){
		SelectActivityCategoryPacket selectActivityCategoryPacket=new SelectActivityCategoryPacket(callBack);
		selectActivityCategoryPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * ComSignUpPacket is imported from com.zensarex.http.quan.
	 */
	public void comSignUp(JSONObjectDef params, HttpCallBack callBack){
		ComSignUpPacket comSignUpPacket=new ComSignUpPacket(callBack);
		comSignUpPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * StopApplyActivityPacket is imported from com.zensarex.http.quan.
	 */
	public void stopApplyActivity(JSONObjectDef params, HttpCallBack callBack){
		StopApplyActivityPacket stopApplyActivityPacket=new StopApplyActivityPacket(callBack);
		stopApplyActivityPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * CancelApplyActivityPacket is imported from com.zensarex.http.quan.
	 */
	public void cancelApplyActivity(JSONObjectDef params, HttpCallBack callBack){
		CancelApplyActivityPacket cancelApplyActivityPacket=new CancelApplyActivityPacket(callBack);
		cancelApplyActivityPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * CircleCheckPeoplePacket is imported from com.zensarex.http.quan.
	 */
	public void circleCheckPeople(JSONObjectDef params, HttpCallBack callBack){
		CircleCheckPeoplePacket circleCheckPeoplePacket=new CircleCheckPeoplePacket(callBack);
		circleCheckPeoplePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * InviteUserPacket is from quan; inviteToCircles and inviteTeamMembers build other packet
	 * classes.
	 */
	public void inviteUser(JSONObjectDef params, HttpCallBack callBack){
		InviteUserPacket inviteUserPacket=new InviteUserPacket(callBack);
		inviteUserPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * CirclePeoplePacket is imported from com.zensarex.http.quan.
	 */
	public void circlePeople(JSONObjectDef params, HttpCallBack callBack){
		CirclePeoplePacket circlePeoplePacket=new CirclePeoplePacket(callBack);
		circlePeoplePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * CirclePeopleApplyPacket is imported from com.zensarex.http.quan.
	 */
	public void circlePeopleApply(JSONObjectDef params, HttpCallBack callBack){
		CirclePeopleApplyPacket circlePeopleApplyPacket=new CirclePeopleApplyPacket(callBack);
		circlePeopleApplyPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * GetApplyJoinCircleCountPacket is imported from com.zensarex.http.quan.
	 */
	public void getApplyJoinCircleCount(JSONObjectDef params, HttpCallBack callBack){
		GetApplyJoinCircleCountPacket getApplyJoinCircleCountPacket=new GetApplyJoinCircleCountPacket(callBack);
		getApplyJoinCircleCountPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * GetApplyJoinActivityCountPacket is imported from com.zensarex.http.quan.
	 */
	public void getApplyJoinActivityCount(JSONObjectDef params, HttpCallBack callBack){
		GetApplyJoinActivityCountPacket getApplyJoinActivityCountPacket=new GetApplyJoinActivityCountPacket(callBack);
		getApplyJoinActivityCountPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * DeleteCirclePeoplePacket is imported from com.zensarex.http.quan.
	 */
	public void deleteCirclePeople(JSONObjectDef params, HttpCallBack callBack){
		DeleteCirclePeoplePacket deleteCirclePeoplePacket=new DeleteCirclePeoplePacket(callBack);
		deleteCirclePeoplePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SetAdministratorPacket is from quan, while cancelAdministrator builds
	 * CancelAdministratorPacket from the circle package.
	 */
	public void setAdministrator(JSONObjectDef params, HttpCallBack callBack){
		SetAdministratorPacket setAdministratorPacket=new SetAdministratorPacket(callBack);
		setAdministratorPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * CancelAdministratorPacket is imported from com.zensarex.http.circle.
	 */
	public void cancelAdministrator(JSONObjectDef params, HttpCallBack callBack){
		CancelAdministratorPacket cancelAdministratorPacket=new CancelAdministratorPacket(callBack);
		cancelAdministratorPacket.sendJsonRequestByPost(params);
	}
	/**
	 * UpdateCirclepropertyPacket is imported from com.zensarex.http.circle.
	 */
	public void updateCircleproperty(JSONObjectDef params, HttpCallBack callBack){
		UpdateCirclepropertyPacket updateCirclepropertyPacket=new UpdateCirclepropertyPacket(callBack);
		updateCirclepropertyPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * ComInfoPacket is imported from com.zensarex.http.quan.
	 */
	public void comInfo(JSONObjectDef params,HttpCallBack callBack){
		ComInfoPacket comInfoPacket = new ComInfoPacket(callBack);
		comInfoPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * The caller picks the endpoint: the packet is built from the callback alone, and url goes
	 * with params to the two-argument sendJsonRequestByPost. AlipayOrderInfoPacket is from
	 * com.zensarex.http.pay.
	 */
	public void alipayCreateOrderSecret(String url,JSONObjectDef params,HttpCallBack callBack){
		AlipayOrderInfoPacket packet=new AlipayOrderInfoPacket(callBack);
		packet.sendJsonRequestByPost(url,params);
	}
	
	/**
	 * Same shape as alipayCreateOrderSecret with WeChatPayOrderInfoPacket; url is given per call
	 * and the facade does not check it before the send.
	 */
	public void weChatPayOrderSign(String url, JSONObjectDef params, HttpCallBack callBack){
		WeChatPayOrderInfoPacket packet=new WeChatPayOrderInfoPacket(callBack);
		packet.sendJsonRequestByPost(url,params);
	}
	
	/**
	 * PaySuccessNotifyPacket is the third pay package method that takes its URL at send time, not
	 * in the constructor.
	 */
	public void paySuccessNotify(String url,JSONObjectDef params,HttpCallBack callBack){
		PaySuccessNotifyPacket packet=new PaySuccessNotifyPacket(callBack);
		packet.sendJsonRequestByPost(url, params);
	}
	
	/**
	 * SearchTopicsPacket is imported from com.zensarex.http.circle.
	 */
	public void searchTopics(JSONObjectDef params, HttpCallBack callBack){
		SearchTopicsPacket searchTopicsPacket=new SearchTopicsPacket(callBack);
		searchTopicsPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * GetMessagesPacket is from mine; getMessageList builds GetMessageListPacket from the same
	 * package.
	 */
	public void getMessages(JSONObjectDef params, HttpCallBack callBack){
		GetMessagesPacket getMessagesPacket=new GetMessagesPacket(callBack);
		getMessagesPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * GetMessageListPacket is imported from com.zensarex.http.mine.
	 */
	public void getMessageList(JSONObjectDef params, HttpCallBack callBack){
		GetMessageListPacket getMessageListPacket=new GetMessageListPacket(callBack);
		getMessageListPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * GetMyGathersListPacket is imported from com.zensarex.http.team.
	 */
	public void getMyGathersList(JSONObjectDef params, HttpCallBack callBack){
		GetMyGathersListPacket getMyGathersListPacket=new GetMyGathersListPacket(callBack);
		getMyGathersListPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * GetMyMatchOrdersPacket is imported from com.zensarex.http.yue.
	 */
	public void getMyMatchOrders(JSONObjectDef params, HttpCallBack callBack){
		GetMyMatchOrdersPacket getMyMatchOrdersPacket=new GetMyMatchOrdersPacket(callBack);
		getMyMatchOrdersPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * AuditBattlePacket is imported from com.zensarex.http.team.
	 */
	public void auditBattle(JSONObjectDef params, HttpCallBack callBack){
		AuditBattlePacket auditBattlePacket=new AuditBattlePacket(callBack);
		auditBattlePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * ReplyJoinRequestPacket is imported from com.zensarex.http.team.
	 */
	public void replyJoinRequest(JSONObjectDef params, HttpCallBack callBack){
		ReplyJoinRequestPacket replyJoinRequestPacket=new ReplyJoinRequestPacket(callBack);
		replyJoinRequestPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * ReplyTeamInvitePacket is imported from com.zensarex.http.team.
	 */
	public void replyTeamInvite(JSONObjectDef params, HttpCallBack callBack){
		ReplyTeamInvitePacket replyTeamInvitePacket=new ReplyTeamInvitePacket(callBack);
		replyTeamInvitePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * GetCollectionListPacket is imported from com.zensarex.http.find.
	 */
	public void getCollectionList(JSONObjectDef params, HttpCallBack callBack){
		GetCollectionListPacket getCollectionListPacket=new GetCollectionListPacket(callBack);
		getCollectionListPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * GetFancierCirclesPacket is imported from com.zensarex.http.circle.
	 */
	public void getFancierCircles(JSONObjectDef params, HttpCallBack callBack){
		GetFancierCirclesPacket getFancierCirclesPacket=new GetFancierCirclesPacket(callBack);
		getFancierCirclesPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * GetInviteCirclesPacket is from circle; inviteToCircles sends with InviteToCirclesPacket from
	 * the same package.
	 */
	public void getInviteCircles(JSONObjectDef params, HttpCallBack callBack){
		GetInviteCirclesPacket getInviteCirclesPacket=new GetInviteCirclesPacket(callBack);
		getInviteCirclesPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * InviteToCirclesPacket is imported from com.zensarex.http.circle.
	 */
	public void inviteToCircles(JSONObjectDef params, HttpCallBack callBack){
		InviteToCirclesPacket inviteToCirclesPacket=new InviteToCirclesPacket(callBack);
		inviteToCirclesPacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * GetSearchPeoplePacket is from find and is a different class from searchPeople's
	 * SearchPeoplePacket.
	 */
	public void getSearchPeople(JSONObjectDef params, HttpCallBack callBack){
		GetSearchPeoplePacket getSearchPeoplePacket=new GetSearchPeoplePacket(callBack);
		getSearchPeoplePacket.sendJsonRequestByPost(params);
	}
	
	/**
	 * SearchPeoplePacket is imported from com.zensarex.http.find.
	 */
	public void searchPeople(JSONObjectDef params, HttpCallBack callBack){
		SearchPeoplePacket searchPeoplePacket=new SearchPeoplePacket(callBack);
		searchPeoplePacket.sendJsonRequestByPost(params);
	}


	/**
	 * 话题标签（搜索页开头显示的标签）
	 */
	public void getTopicTags(JSONObjectDef params, HttpCallBack callBack){
		// GetTopicTagsPacket is from circle; from here on most methods name their local variable
		// packet.
		GetTopicTagsPacket packet=new GetTopicTagsPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * 话题详情：NowTopicID，Token
	 */
	public void getTopicInfo(JSONObjectDef params, HttpCallBack callBack){
		// GetTopicInfoPacket is from circle and is distinct from SelectTopicInfoPacket and
		// GetTopicDetailPacket.
		GetTopicInfoPacket packet=new GetTopicInfoPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * 收藏或取消收藏话题：NowTopicID，Token
	 */
	public void collectTopic(JSONObjectDef params, HttpCallBack callBack){
		// CollectTopicPacket is imported from com.zensarex.http.circle.
		CollectTopicPacket packet=new CollectTopicPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * 给话题点赞：NowTopicID，Token
	 */
	public void likeTopic(JSONObjectDef params, HttpCallBack callBack){
		// LikeTopicPacket is from circle; praiseTopic builds PraiseTopicPacket, a separate class.
		LikeTopicPacket packet=new LikeTopicPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * 话题参与的人：NowTopicID，PageSize，PageIndex，Token
	 */
	public void getTopicParticipants(JSONObjectDef params, HttpCallBack callBack){
		// GetTopicParticipantsPacket is imported from com.zensarex.http.circle.
		GetTopicParticipantsPacket packet=new GetTopicParticipantsPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * 专题话题的众筹进度：NowTopicID
	 */
	public void getSpecialTopic(JSONObjectDef params, HttpCallBack callBack){
		// GetSpecialTopicPacket is imported from com.zensarex.http.circle.
		GetSpecialTopicPacket packet=new GetSpecialTopicPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * 达人列表：Type，PageSize，PageIndex，Token
	 */
	public void getTopManList(JSONObjectDef params, HttpCallBack callBack){
		// GetTopManListPacket is imported from com.zensarex.http.find, although this method
		// follows the topic methods.
		GetTopManListPacket packet=new GetTopManListPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * 课程团队报名：CourseId，ReserveName，ReservePhone，AppointmentDate，PeopleNumbel，Token
	 */
	public void submitGroupRegistration(JSONObjectDef params, HttpCallBack callBack){
		// SubmitGroupRegistrationPacket is from find; the facade passes the listed fields exactly
		// as the caller set them.
		SubmitGroupRegistrationPacket packet=new SubmitGroupRegistrationPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * GetTeamAvatorsPacket is from team and opens a run of team package methods.
	 */
	public void getTeamAvators(JSONObjectDef params, HttpCallBack callBack){
		GetTeamAvatorsPacket packet=new GetTeamAvatorsPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * GetTeamMembersPacket is from team; getBattleTeamMembers and getQuitTeamMembers build two
	 * other classes.
	 */
	public void getTeamMembers(JSONObjectDef params, HttpCallBack callBack){
		GetTeamMembersPacket packet=new GetTeamMembersPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * DeleteTeamMembersPacket is imported from com.zensarex.http.team.
	 */
	public void deleteTeamMembers(JSONObjectDef params, HttpCallBack callBack){
		DeleteTeamMembersPacket packet=new DeleteTeamMembersPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * GetInviteFriendsPacket is imported from com.zensarex.http.team.
	 */
	public void getInviteFriends(JSONObjectDef params, HttpCallBack callBack){
		GetInviteFriendsPacket packet=new GetInviteFriendsPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * InviteTeamMembersPacket is imported from com.zensarex.http.team.
	 */
	public void inviteTeamMembers(JSONObjectDef params, HttpCallBack callBack){
		InviteTeamMembersPacket packet=new InviteTeamMembersPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * GetQuitTeamMembersPacket is imported from com.zensarex.http.team.
	 */
	public void getQuitTeamMembers(JSONObjectDef params, HttpCallBack callBack){
		GetQuitTeamMembersPacket packet=new GetQuitTeamMembersPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * TransferTeamPacket is imported from com.zensarex.http.team.
	 */
	public void transferTeam(JSONObjectDef params, HttpCallBack callBack){
		TransferTeamPacket packet=new TransferTeamPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * GetTeamDetailPacket is from team; getFancierTeamInfo builds the separate
	 * GetFancierTeamInfoPacket.
	 */
	public void getTeamDetail(JSONObjectDef params, HttpCallBack callBack){
		GetTeamDetailPacket packet=new GetTeamDetailPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * JoinTeamPacket is imported from com.zensarex.http.team.
	 */
	public void joinTeam(JSONObjectDef params, HttpCallBack callBack){
		JoinTeamPacket packet=new JoinTeamPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * QuitTeamPacket is imported from com.zensarex.http.team.
	 */
	public void quitTeam(JSONObjectDef params, HttpCallBack callBack){
		QuitTeamPacket packet=new QuitTeamPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * DismissTeamPacket is imported from com.zensarex.http.team.
	 */
	public void dismissTeam(JSONObjectDef params, HttpCallBack callBack){
		DismissTeamPacket packet=new DismissTeamPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * CreateFancierTeamPacket is imported from com.zensarex.http.team.
	 */
	public void createFancierTeam(JSONObjectDef params, HttpCallBack callBack){
		CreateFancierTeamPacket packet=new CreateFancierTeamPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * UpdateFancierTeamPacket is imported from com.zensarex.http.team.
	 */
	public void updateFancierTeam(JSONObjectDef params, HttpCallBack callBack){
		UpdateFancierTeamPacket packet=new UpdateFancierTeamPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * GetBattleTeamMembersPacket is imported from com.zensarex.http.team.
	 */
	public void getBattleTeamMembers(JSONObjectDef params, HttpCallBack callBack){
		GetBattleTeamMembersPacket packet=new GetBattleTeamMembersPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * GetFancierTeamInfoPacket is imported from com.zensarex.http.team.
	 */
	public void getFancierTeamInfo(JSONObjectDef params, HttpCallBack callBack){
		GetFancierTeamInfoPacket packet=new GetFancierTeamInfoPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * CreateFancierBattlePacket is imported from com.zensarex.http.team.
	 */
	public void createFancierBattle(JSONObjectDef params, HttpCallBack callBack){
		CreateFancierBattlePacket packet=new CreateFancierBattlePacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * GetBattleDetailPacket is from team; requestFancierBattleInfo builds
	 * RequestFancierBattleInfoPacket.
	 */
	public void getBattleDetail(JSONObjectDef params, HttpCallBack callBack){
		GetBattleDetailPacket packet=new GetBattleDetailPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * SubmitBattleMarkPacket is imported from com.zensarex.http.team.
	 */
	public void submitBattleMark(JSONObjectDef params, HttpCallBack callBack){
		SubmitBattleMarkPacket packet=new SubmitBattleMarkPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}


	/**
	 * GetCircleGatheringsPacket is imported from com.zensarex.http.circle.
	 */
	public void getCircleGatherings(JSONObjectDef params, HttpCallBack callBack){
		GetCircleGatheringsPacket packet=new GetCircleGatheringsPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * SubmitPersonalSignupPacket is from yue; submitMatchSignup builds SubmitMatchSignupPacket.
	 */
	public void submitPersonalSignup(JSONObjectDef params, HttpCallBack callBack){
		SubmitPersonalSignupPacket packet=new SubmitPersonalSignupPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}
	/**
	 * GetCityListPacket is imported from com.zensarex.http.find.
	 */
	public void getCityList(JSONObjectDef params, HttpCallBack callBack){
		GetCityListPacket packet=new GetCityListPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * GetMatchOrderDetailPacket is imported from com.zensarex.http.yue.
	 */
	public void getMatchOrderDetail(JSONObjectDef params, HttpCallBack callBack){
		GetMatchOrderDetailPacket packet=new GetMatchOrderDetailPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * RefreshMatchOrderPacket is imported from com.zensarex.http.yue.
	 */
	public void refreshMatchOrder(JSONObjectDef params, HttpCallBack callBack){
		RefreshMatchOrderPacket packet=new RefreshMatchOrderPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}
	/**
	 * SubmitMatchSignupPacket is imported from com.zensarex.http.yue.
	 */
	public void submitMatchSignup(JSONObjectDef params, HttpCallBack callBack){
		SubmitMatchSignupPacket packet=new SubmitMatchSignupPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * CancelMatchOrderPacket is imported from com.zensarex.http.yue.
	 */
	public void cancelMatchOrder(JSONObjectDef params, HttpCallBack callBack){
		CancelMatchOrderPacket packet=new CancelMatchOrderPacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	/**
	 * UploadBattleResultImagePacket is from team; unlike uploadImage it takes no server URL.
	 */
	public void uploadBattleResultImage(JSONObjectDef params, HttpCallBack callBack){
		UploadBattleResultImagePacket packet=new UploadBattleResultImagePacket(callBack);
		packet.sendJsonRequestByPost(params);
	}

	// 新一代的圈子、赛事、动态界面 (circlepage、circlehot、fanciermatchdetail) 的请求
	public void getFancierMatchList(JSONObjectDef params, HttpCallBack callBack){
		// GetFancierMatchListPacket is imported from com.zensarex.http.yue.
		GetFancierMatchListPacket getFancierMatchListPacket=new GetFancierMatchListPacket(callBack);
		getFancierMatchListPacket.sendJsonRequestByPost(params);
	}

	/**
	 * GetCircleMatchesPacket is imported from com.zensarex.http.yue.
	 */
	public void getCircleMatches(JSONObjectDef params, HttpCallBack callBack){
		GetCircleMatchesPacket getCircleMatchesPacket=new GetCircleMatchesPacket(callBack);
		getCircleMatchesPacket.sendJsonRequestByPost(params);
	}

	/**
	 * GetMatchDetailPacket is from yue and is a different class from GetMatchOrderDetailPacket.
	 */
	public void getMatchDetail(JSONObjectDef params, HttpCallBack callBack){
		GetMatchDetailPacket getMatchDetailPacket=new GetMatchDetailPacket(callBack);
		getMatchDetailPacket.sendJsonRequestByPost(params);
	}

	/**
	 * RequestMatchOrderPacket is imported from com.zensarex.http.yue.
	 */
	public void requestMatchOrder(JSONObjectDef params, HttpCallBack callBack){
		RequestMatchOrderPacket requestMatchOrderPacket=new RequestMatchOrderPacket(callBack);
		requestMatchOrderPacket.sendJsonRequestByPost(params);
	}


	/**
	 * RequestFancierCircleInfoPacket is imported from com.zensarex.http.circle.
	 */
	public void requestFancierCircleInfo(JSONObjectDef params, HttpCallBack callBack){
		RequestFancierCircleInfoPacket requestFancierCircleInfoPacket=new RequestFancierCircleInfoPacket(callBack);
		requestFancierCircleInfoPacket.sendJsonRequestByPost(params);
	}

	/**
	 * RequestFancierCircleDetailPacket is imported from com.zensarex.http.circle.
	 */
	public void requestFancierCircleDetail(JSONObjectDef params, HttpCallBack callBack){
		RequestFancierCircleDetailPacket requestFancierCircleDetailPacket=new RequestFancierCircleDetailPacket(callBack);
		requestFancierCircleDetailPacket.sendJsonRequestByPost(params);
	}

	/**
	 * RequestFancierCirclePacket is imported from com.zensarex.http.circle.
	 */
	public void requestFancierCircle(JSONObjectDef params, HttpCallBack callBack){
		RequestFancierCirclePacket requestFancierCirclePacket=new RequestFancierCirclePacket(callBack);
		requestFancierCirclePacket.sendJsonRequestByPost(params);
	}

	/**
	 * GetHotCirclePacket is imported from com.zensarex.http.circle.
	 */
	public void getHotCircle(JSONObjectDef params, HttpCallBack callBack){
		GetHotCirclePacket getHotCirclePacket=new GetHotCirclePacket(callBack);
		getHotCirclePacket.sendJsonRequestByPost(params);
	}

	/**
	 * GetFancierTypesPacket is imported from com.zensarex.http.circle.
	 */
	public void getFancierTypes(JSONObjectDef params, HttpCallBack callBack){
		GetFancierTypesPacket getFancierTypesPacket=new GetFancierTypesPacket(callBack);
		getFancierTypesPacket.sendJsonRequestByPost(params);
	}

	/**
	 * GetCircleTrendsPacket is imported from com.zensarex.http.team, although this method sits
	 * among circle methods.
	 */
	public void getCircleTrends(JSONObjectDef params, HttpCallBack callBack){
		GetCircleTrendsPacket getCircleTrendsPacket=new GetCircleTrendsPacket(callBack);
		getCircleTrendsPacket.sendJsonRequestByPost(params);
	}

	/**
	 * RequestFancierBattleInfoPacket is imported from com.zensarex.http.team.
	 */
	public void requestFancierBattleInfo(JSONObjectDef params, HttpCallBack callBack){
		RequestFancierBattleInfoPacket requestFancierBattleInfoPacket=new RequestFancierBattleInfoPacket(callBack);
		requestFancierBattleInfoPacket.sendJsonRequestByPost(params);
	}

	/**
	 * GetDragonTigerListPacket is imported from com.zensarex.http.team.
	 */
	public void getDragonTigerList(JSONObjectDef params, HttpCallBack callBack){
		GetDragonTigerListPacket getDragonTigerListPacket=new GetDragonTigerListPacket(callBack);
		getDragonTigerListPacket.sendJsonRequestByPost(params);
	}

	/**
	 * RequestFancierTopicListPacket is imported from com.zensarex.http.circle.
	 */
	public void requestFancierTopicList(JSONObjectDef params, HttpCallBack callBack){
		RequestFancierTopicListPacket requestFancierTopicListPacket=new RequestFancierTopicListPacket(callBack);
		requestFancierTopicListPacket.sendJsonRequestByPost(params);
	}

	/**
	 * PublishFancierTopicPacket is imported from com.zensarex.http.circle.
	 */
	public void publishFancierTopic(JSONObjectDef params, HttpCallBack callBack){
		PublishFancierTopicPacket publishFancierTopicPacket=new PublishFancierTopicPacket(callBack);
		publishFancierTopicPacket.sendJsonRequestByPost(params);
	}

	/**
	 * GetTopicDetailPacket is imported from com.zensarex.http.circle.
	 */
	public void getTopicDetail(JSONObjectDef params, HttpCallBack callBack){
		GetTopicDetailPacket getTopicDetailPacket=new GetTopicDetailPacket(callBack);
		getTopicDetailPacket.sendJsonRequestByPost(params);
	}

	/**
	 * GetTopicLikesPacket is from circle; getLikeRecords and getFancierTopicLikeList build two
	 * more like related classes.
	 */
	public void getTopicLikes(JSONObjectDef params, HttpCallBack callBack){
		GetTopicLikesPacket getTopicLikesPacket=new GetTopicLikesPacket(callBack);
		getTopicLikesPacket.sendJsonRequestByPost(params);
	}

	/**
	 * GetLikeRecordsPacket is imported from com.zensarex.http.circle.
	 */
	public void getLikeRecords(JSONObjectDef params, HttpCallBack callBack){
		GetLikeRecordsPacket getLikeRecordsPacket=new GetLikeRecordsPacket(callBack);
		getLikeRecordsPacket.sendJsonRequestByPost(params);
	}

	/**
	 * GetFancierTopicLikeListPacket is imported from com.zensarex.http.circle.
	 */
	public void getFancierTopicLikeList(JSONObjectDef params, HttpCallBack callBack){
		GetFancierTopicLikeListPacket getFancierTopicLikeListPacket=new GetFancierTopicLikeListPacket(callBack);
		getFancierTopicLikeListPacket.sendJsonRequestByPost(params);
	}

	/**
	 * PraiseTopicPacket is imported from com.zensarex.http.circle.
	 */
	public void praiseTopic(JSONObjectDef params, HttpCallBack callBack){
		PraiseTopicPacket praiseTopicPacket=new PraiseTopicPacket(callBack);
		praiseTopicPacket.sendJsonRequestByPost(params);
	}

	/**
	 * DeleteTopicPacket is imported from com.zensarex.http.circle.
	 */
	public void deleteTopic(JSONObjectDef params, HttpCallBack callBack){
		DeleteTopicPacket deleteTopicPacket=new DeleteTopicPacket(callBack);
		deleteTopicPacket.sendJsonRequestByPost(params);
	}


	/**
	 * GetCommentsPacket is imported from com.zensarex.http.circle.
	 */
	public void getComments(JSONObjectDef params, HttpCallBack callBack){
		GetCommentsPacket getCommentsPacket=new GetCommentsPacket(callBack);
		getCommentsPacket.sendJsonRequestByPost(params);
	}

	/**
	 * PostCommentPacket is imported from com.zensarex.http.circle.
	 */
	public void postComment(JSONObjectDef params, HttpCallBack callBack){
		PostCommentPacket postCommentPacket=new PostCommentPacket(callBack);
		postCommentPacket.sendJsonRequestByPost(params);
	}

	/**
	 * GetContactInfoPacket is imported from com.zensarex.http.login, not from find.
	 */
	public void getContactInfo(JSONObjectDef params, HttpCallBack callBack){
		GetContactInfoPacket getContactInfoPacket=new GetContactInfoPacket(callBack);
		getContactInfoPacket.sendJsonRequestByPost(params);
	}

	/**
	 * GetTreasureDetailPacket is imported from com.zensarex.http.circle.
	 */
	public void getTreasureDetail(JSONObjectDef params, HttpCallBack callBack){
		GetTreasureDetailPacket getTreasureDetailPacket=new GetTreasureDetailPacket(callBack);
		getTreasureDetailPacket.sendJsonRequestByPost(params);
	}

	/**
	 * CheckMatchOrderStatePacket is from yue; this method has the two-step shape that a new
	 * endpoint method would copy.
	 */
	public void checkMatchOrderState(JSONObjectDef params, HttpCallBack callBack){
		CheckMatchOrderStatePacket packet=new CheckMatchOrderStatePacket(callBack);
		packet.sendJsonRequestByPost(params);
	}
}
