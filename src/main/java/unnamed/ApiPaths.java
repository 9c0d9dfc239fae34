/*
 * Collects the server-relative request paths the app calls, with one public static String per
 * endpoint, grouped by region markers. Each path starts with a slash and usually a module segment
 * such as bcs, che, lak, dvs, tws, interface or message. That is often followed by an app segment,
 * then a resource and an action name. No path holds a host or a query string. The class builds no
 * URLs and sends nothing, so callers read a field and join it to their own base address. The
 * fields are not final, so an assignment anywhere changes the path for every later reader.
 */
package unnamed;

/**
 * Declares no constructor and no methods; every member is referenced statically as
 * ApiPaths.fieldName.
 */
public class ApiPaths {


    //region Server


    /**
     * 获取公司信息
     */
    public static  String getCompanyInfo="/bcs/app/server/getCompanyInfo";



//endregion




    //region Login 

    
    public static  String selectConfByKeys="/bcs/conf/selectConfByKeys";
 
    /**
     * Lives under the app subtree of the che module, while the all-date variant on the next field
     * sits directly under che/eventInfo without that segment.
     */
    public static  String selectEventInfoByDate="/che/app/eventInfo/selectEventInfoByDate";
 
    public static  String selectEventInfoByAllDate="/che/eventInfo/selectEventInfoByAllDate";
  
    /**
     * Shares the lak busObjectInfo resource with selectObjectInfoOrPositionByUUID further down;
     * neither path goes through an app segment.
     */
    public static  String selectObjectInfoByID="/lak/busObjectInfo/selectObjectInfoByID";
 
    public static  String selectMasDotListByOid="/che/masDot/selectMasDotListByOid";
 
    /**
     * Order lookups by object ID go to two different che app resources: this one to fixOrderInfo,
     * the next one to masOrder.
     */
    public static  String selectFixOrderInfoByObjectId="/che/app/fixOrderInfo/selectFixOrderInfoByObjectId";
  
    public static  String selectMasOrderInfoByObjectId="/che/app/masOrder/selectMasOrderInfoByObjectId";
 
    /**
     * The interface module is reached with an app segment here but without one in
     * selectCompanyById on the next field.
     */
    public static  String selectUserInfoList="/interface/app/userInfo/selectUserInfoList";
 
    public static  String selectCompanyById="/interface/company/selectCompanyById";
 
    /**
     * Company detail is requested from the bcs module, although selectCompanyById above goes to
     * the interface module.
     */
    public static  String selectCompanyDetailByCompanyId="/bcs/companyDetail/selectCompanyDetailByCompanyId";
 
    /**
     * Sits under the lak app object resource, the same resource used by busObjectDetail4AddBefore
     * and selectObjectInfoTree.
     */
    public static  String selectDeviceLedger="/lak/app/object/selectDeviceLedger";

//endregion




    //region Dashboard  

     
    public static  String selectHomePageByApp="/bcs/managementApp/selectHomePageByApp";
 

     
    /**
     * This field and selectFixTotalAll share the che app board resource, as does
     * selectFixBoardDetailsByPage in the miya-bcs region.
     */
    public static  String selectFixInfoByDateTime="/che/app/board/selectFixInfoByDateTime";
    
    
     
    public static  String selectFixTotalAll="/che/app/board/selectFixTotalAll";
    
    

    //region 报警管理-报警查询

    /**报警管理-报警查询-报警信息-级联查询所有*/
    public static  String selectAlarmReasonTagsByParams="/lak/app/monitoring/alarm/selectAlarmReasonTagsByParams";

    /**报警管理-报警查询-点确认*/
    public static  String confirmAlarmMsg="/lak/app/monitoring/alarm/confirmAlarmMsg";
    /**获取设备的报警确认信息*/
    public static  String selectAlarmMsgByPage="/lak/app/monitoring/alarm/selectAlarmMsgByPage";

    //endregion
 
    
    public static  String selectAlarmMsgHisByPage="/lak/app/monitoring/alarm/selectAlarmMsgHisByPage";
 
      /**TWS-设备的报警历史信息*/
    public static  String selectTwsAlarmMsgHisByPage="/tws/app/alarmmonitoring/alarmHistory/selectAlarmMsgHisByPage";
 
    /**
     * Queried under lak/position with no app segment, whereas selectAllPosition uses
     * lak/app/position.
     */
    public static  String selectPositionByUUID="/lak/position/selectPositionByUUID";
 
    /**控制*/
    public static  String controlApp="/lak/app/boxControl/controlApp";
 
    /**
     * Point data here comes from the lak objectPointDataSelect resource, which is separate from
     * the realData paths in dvs and lak further down.
     */
    public static  String selectObjectPointDataByObjectId="/lak/objectPointDataSelect/selectObjectPointDataByObjectId";
 
    public static  String selectObjectInfoOrPositionByUUID="/lak/busObjectInfo/selectObjectInfoOrPositionByUUID";
 
    /**
     * This field and the three overview fields after it share dvs/app/overview, while
     * selectDeviceComPreAnalysis between them goes to busDeviceMonitor.
     */
    public static  String selectDeviceStatus="/dvs/app/overview/selectDeviceStatus";
 
    public static  String selectDeviceComPreAnalysis="/dvs/app/busDeviceMonitor/selectDeviceComPreAnalysis";
 
    public static  String selectRateOperation="/dvs/app/overview/selectRateOperation   ";
 
    public static  String selectCountRunningTime="/dvs/app/overview/selectCountRunningTime";
 
    public static  String selectFaultOnMonth="/dvs/app/overview/selectFaultOnMonth";
    
     
    /**
     * Holds exactly the same string as getAreaDeviceInfoByPage, so both names reach one endpoint,
     * and changing one field leaves the other untouched.
     */
    public static  String getDeviceAreaInfoPage="/dvs/app/devices/getAreaDeviceInfoByPage";
 

   
    public static  String getAreaDeviceInfoByPage="/dvs/app/devices/getAreaDeviceInfoByPage";
   
    /**
     * Shares the dvs app devices resource with the two paged device fields above.
     */
    public static  String getMapDeviceInfoList="/dvs/app/devices/getMapDeviceInfoList";


    /**
     * This realData path is in the dvs monitoring tree; selectHisDevicePointData uses a realData
     * resource under lak app object instead.
     */
    public static  String selectDevicePointData4MonitorByPage="/dvs/app/monitoring/realData/selectDevicePointData4MonitorByPage";
  

    /**监测预警 设备监测详情中的设备信息*/
    public static  String busObjectDetail4AddBefore="/lak/app/object/busObjectDetail4AddBefore";

 

    /**
     * Reading and adding care notes (this field and the next) both go to dvs busDeviceMonitor, as
     * do the status map, health map, nearest-notes and care-date fields further down.
     */
    public static  String selectBusDeviceCareNotesByPage="/dvs/app/busDeviceMonitor/selectBusDeviceCareNotesByPage";
     
    public static  String addBusDeviceCareNotes="/dvs/app/busDeviceMonitor/addBusDeviceCareNotes";

   
    public static  String selectHisDevicePointData="/lak/app/object/realData/selectHisDevicePointData";



    /**监测预警-设备详情-设备维养页面-查询设备详情*/
    public static  String selectObjectInfoTree="/lak/app/object/selectObjectInfoTree";

    /**
     * This resource sits one level deeper than the other object paths, under lak app object
     * overview.
     */
    public static  String selectObjectImgByObjectId="/lak/app/object/overview/selectObjectImgByObjectId";
 
    public static  String selectDeviceHisStatusMap="/dvs/app/busDeviceMonitor/selectDeviceHisStatusMap";
 
    public static  String selectBusDeviceCareNearlyNotesByDeviceId="/dvs/app/busDeviceMonitor/selectBusDeviceCareNearlyNotesByDeviceId";

    /**
     * Lives under lak app analysis, outside the object resource used by its neighbours.
     */
    public static  String selectObjectComErrorAndWarnAnalysis="/lak/app/analysis/selectObjectComErrorAndWarnAnalysis";
 
    public static  String getBusDeviceCareDate="/dvs/app/busDeviceMonitor/getBusDeviceCareDate";
 
    public static  String selectDeviceHealthValueMap="/dvs/app/busDeviceMonitor/selectDeviceHealthValueMap";
 
    /**
     * Comes from lak alarmType with no app segment, unlike the alarm monitoring paths above.
     */
    public static  String selectAllAlarmType="/lak/alarmType/selectAllAlarmType";

    //region BIM地图模型标注点

    
    public static  String selectCheDotListByJid="/che/cheDot/selectCheDotListByJid";

    
    /**
     * Uses che/fixDot without an app segment, the same resource as addFixDotInfo in the miya-bcs
     * region.
     */
    public static  String selectFixDotInfoByOrderId="/che/fixDot/selectFixDotInfoByOrderId";

    
    /**
     * Sits under che app point, alongside the point submit, check and commit paths further down.
     */
    public static  String selectJobPointInfoByObjectId="/che/app/point/selectJobPointInfoByObjectId";
  
    /**
     * Shares bcs app onlineUpdate with onlineUpdateSelectById below.
     */
    public static  String selectMiniByAppCode="/bcs/app/onlineUpdate/selectMiniByAppCode";

    
    //endregion



    
    public static  String selectObjectUnderByUnderId="/lak/app/busObjectUnder/selectObjectUnderByUnderId";
    /**
     * The three busObjectUnder fields differ only in their action segment; all of them use lak app
     * busObjectUnder.
     */
    public static  String selectObjectUnderListByRuleId="/lak/app/busObjectUnder/selectObjectUnderListByRuleId";
    public static  String selectObjectUnderList="/lak/app/busObjectUnder/selectObjectUnderList";
 
 
    public static  String onlineUpdateSelectById="/bcs/app/onlineUpdate/onlineUpdateSelectById";


    /**
     * The list paths from here through the next four fields all go to che app masOrder.
     */
    public static  String selectMasOrderInfoPageList="/che/app/masOrder/selectMasOrderInfoPageList";   //工单列表
    public static  String selectEventInfoByEventId    ="/che/app/eventInfo/selectEventInfoByEventId";     //事件详情
    public static  String selectMyMasOrderInfoPageList="/che/app/masOrder/selectMyMasOrderInfoPageList";    //我的工单
    public static  String selectWaitOrderPageList     ="/che/app/masOrder/selectWaitOrderPageList";   //待接收的工单列表
    public static  String selectMyMasOrderConfirmPageList="/che/app/masOrder/selectMyMasOrderConfirmPageList"; //我的工单-待接单
    /**获取工单中可以操作的人员树*/
    public static  String selectHandleManTree   ="/che/app/masOrder/selectHandleManTree";
    /**tems-定期巡检-获取工单中可以操作的人员树*/
    public static  String selectTurnManTree="/che/app/fixOrderInfo/selectTurnManTree";
    /**tems-定期巡检-接单*/
    public static  String receiveOrderInfo="/che/app/fixOrderInfo/receiveOrderInfo";
    /**
     * Cancel, comment, add and self-receive all target che app fixOrderInfo.
     */
    public static  String cancelOrderInfo="/che/app/fixOrderInfo/cancelOrderInfo"; //tems撤单
    public static  String commentOrderInfo="/che/app/fixOrderInfo/commentOrderInfo";//tems评价   
    public static  String addFixOrderInfo    ="/che/app/fixOrderInfo/addFixOrderInfo";   //定期巡检-tems工单
    public static  String receiveOrderInfoByMyself="/che/app/fixOrderInfo/receiveOrderInfoByMyself"; //tems自主接单
    /**tems-我的定期巡检（被转工单）-接单*/
    public static  String starOrder="/che/app/masOrder/starOrder";
    /**tems-我的定期巡检-获取被转工单的人员树*/
    public static  String selectRebootManTree="/che/app/fixOrderInfo/selectRebootManTree";
    /**tems-我的定期巡检-转单*/
    public static  String rebootOrderInfo="/che/app/fixOrderInfo/rebootOrderInfo";
    /**tems-我的定期巡检-确认转单*/
    public static  String confirmOrderInfo="/che/app/fixOrderInfo/confirmOrderInfo";
    /**tems-我的定期巡检-暂停*/
    public static  String pauseOrder="/che/app/masOrder/pauseOrder";
    /**tems-我的定期巡检-开始执行*/
    public static  String startExecOrder="/che//app/fixOrderInfo/StartExecOrder";
   /**tems-我的定期巡检-审核*/
    public static  String checkOrderInfo="/che/app/fixOrderInfo/checkOrderInfo";
    /**tems-我的定期巡检-获取操作流程*/
    public static  String selectFixOrderFlowByOrderId="/che/app/fixOrderInfo/selectFixOrderFlowByOrderId";
    /**tems-我的定期巡检-帮助单 */
    public static  String helpOrderInfo="/che/app/fixOrderInfo/helpOrderInfo";
    /**tems-我的定期巡检-是否支援-1：支援0：协助*/
    public static  String isOrNotForwardOrderInfo="/che/app/fixOrderInfo/isOrNotForwardOrderInfo";
    /**tems-我的定期巡检-查询已加入的协助人员*/
    public static  String selectHelpManByOrderId="/che/app/fixOrderInfo/selectHelpManByOrderId";
    /**tems-我的定期巡检-暂停历史*/
    public static  String pauseOrderInfo="/che/app/fixOrderInfo/pauseOrderInfo";
    /**tems-我的定期巡检-完工提交*/
    public static  String commitHandleMessgae="/che/app/fixOrderInfo/commitHandleMessgae";
    /**tems-我的定期巡检-完工提交-升级*/
    public static  String commitHandleMessgaeImg="/che/app/fixOrderInfo/commitHandleMessgaeImg";
    /**
     * These five fixOrderInfo paths carry no trailing comment. fixOrderBasic ends in the bare
     * segment basic rather than a named action.
     */
    public static  String forwardOrderInfo="/che/app/fixOrderInfo/forwardOrderInfo";
    public static  String sendOrderInfo="/che/app/fixOrderInfo/sendOrderInfo";
    public static  String fixOrderBasic="/che/app/fixOrderInfo/basic";
    public static  String missedAddUndoneView="/che/app/fixOrderInfo/missedAddUndoneView";
    public static  String selectOrderInfoByOrderId="/che/app/fixOrderInfo/selectOrderInfoByOrderId";
    
    // tems-定期巡检
    public static  String selectReceiveOrderInfoByPage="/che/app/fixOrderInfo/selectReceiveOrderInfoByPage";//接单列表
    /**
     * The ByPage lists in this group all use che app fixOrderInfo.
     */
    public static  String selectReceiveOrderYetInfoByPage="/che/app/fixOrderInfo/selectReceiveOrderYetInfoByPage";
    public static  String selectReceiveOrderRunInfoByPage="/che/app/fixOrderInfo/selectReceiveOrderRunInfoByPage";//待执行
    public static  String selectReceiveOrderFinishInfoByPage="/che/app/fixOrderInfo/selectReceiveOrderFinishInfoByPage";
    public static  String selectMyReportOrderInfoByPage="/che/app/fixOrderInfo/selectMyReportOrderInfoByPage";//我的上报
    public static  String selectMyReceiveOrderInfoByPage="/che/app/fixOrderInfo/selectMyReceiveOrderInfoByPage";
    public static  String selectCompleteOrderInfoByPage="/che/app/fixOrderInfo/selectCompleteOrderInfoByPage";
    /**
     * Both apply-maintenance paths switch to the masOrder resource, unlike their fixOrderInfo
     * neighbours.
     */
    public static  String applyMaintenance="/che/app/masOrder/applyMaintenance";//申请维修
    public static  String applyMaintenanceConfirm="/che/app/masOrder/applyMaintenanceConfirm";
    public static  String selectReceiveOrderInfoHomePageByPage="/che/app/fixOrderInfo/selectReceiveOrderInfoHomePageByPage";//接单列表-首页
    /**
     * The rank and end-rate views use fixOrderInfo here; masOrderEndRateView below is a separate
     * path under masView.
     */
    public static  String orderTypeRankView="/che/app/fixOrderInfo/orderTypeRankView";
    public static  String orderEndRateView="/che/app/fixOrderInfo/orderEndRateView";
 

    public static  String selectMasOrderInfoByOrderId="/che/app/masOrder/selectMasOrderInfoByOrderId";//工单详情
    /**
     * The field names add Mas, but each path ends in plain cancelOrder, receiveOrder or sendOrder
     * under che app masOrder.
     */
    public static  String cancelMasOrder="/che/app/masOrder/cancelOrder";
    public static  String receiveMasOrder="/che/app/masOrder/receiveOrder";
    public static  String sendMasOrder="/che/app/masOrder/sendOrder";
    /**
     * These are three views under che app masView; the third ends in the capitalised segment
     * ObjcetCountRankView.
     */
    public static  String masHomePage="/che/app/masView/homePage";
    public static  String masOrderEndRateView="/che/app/masView/orderEndRateView";
    public static  String objcetCountRankView="/che/app/masView/ObjcetCountRankView";
    /**
     * Of the two order-type listings, the NonFolder one goes through the app segment and the other
     * goes through che/orderType directly.
     */
    public static  String selectAllOrderTypeNonFolder="/che/app/orderType/selectAllOrderTypeNonFolder";
    public static  String selectAllOrderType="/che/orderType/selectAllOrderType";
    ///che/app/jobLineInfo
  public static  String selectMyJobLineLoseInfoByPage="/che/app/jobLineInfo/selectMyJobLineLoseInfoByPage";//运维管理-选择人员-漏检提交--列表
  /**
   * Unlike the jobLineInfo fields around it, this one calls che/fixOrderInfo without an app
   * segment.
   */
  public static  String selectPositionIdByObjectId="/che/fixOrderInfo/selectPositionIdByObjectId";//运维管理-选择人员-获取位置信息
    /**
     * The job line fields in this block use che app jobLineInfo, as do startLineJob and
     * selectMyJobLineLoseInfoByPage.
     */
    public static  String insertMyJobLineLoseInfoByJobId="/che/app/jobLineInfo/insertMyJobLineLoseInfoByJobId";//运维管理-选择人员-提交漏检
    public static  String getJobLineInfo="/che/app/jobLineInfo/getJobLineInfo";//运行管理-线路巡检-线路执行界面
    public static  String selectMyJobLineLoseInfoByJobId="/che/app/jobLineInfo/selectMyJobLineLoseInfoByJobId";//运行管理-漏检界面-漏检处理
    public static  String updateMyJobLineLoseIsPassInfoByJobId="/che/app/jobLineInfo/updateMyJobLineLoseIsPassInfoByJobId";//运行管理-漏检界面-漏检放过
    public static  String commitJobIsNotFinishPoint="/che/app/jobLineInfo/commitJobIsNotFinishPoint";//运行管理-漏检界面-点放过
    public static  String commitJob="/che/app/jobLineInfo/commitJob";//运行管理-线路巡检-线路执行界面-提交
    public static  String selectJobLineInfoByPage="/che/app/jobLineInfo/selectJobLineInfoByPage";//运维管理—工单列表
    public static  String selectJobInfoDetails="/che/app/jobLineInfo/selectJobInfoDetails";//运维管理—工单列表-工单详情
    public static  String selectMyJobLineInfoByPage="/che/app/jobLineInfo/selectMyJobLineInfoByPage";//运维管理—我的巡检
    public static  String selectLineJobPointInfoDetails="/che/app/jobLineInfo/selectLineJobPointInfoDetails";//我的巡检-详情
    public static  String selectPointInfoDetails="/che/app/point/selectPointInfoDetails";//点巡检-详情
    /**
     * SUBMIT_POSITION and CHECK_LOCATION use upper-case names unlike every other field, though
     * they are declared the same mutable way.
     */
    public static  String SUBMIT_POSITION="/che/app/point/submitPosition";//点巡检-提交打点位置
    public static  String CHECK_LOCATION="/che/app/point/checkLocation";//点巡检-校验当前定位
    public static  String giveJobWorkByTree="/che/app/jobLineInfo/giveJobWorkByTree";//选择人员-选择人员列表
    public static  String giveJobLineInfo="/che/app/jobLineInfo/giveJobLineInfo";
    /**
     * The two eventSet lookups and commitEventInfo use separate che app resources: eventSet and
     * eventCommit.
     */
    public static  String selectEventSetListIsSystem="/che/app/eventSet/selectEventSetListIsSystem";//运维管理—上报工单-系统类型选择
    public static  String commitEventInfo="/che/app/eventCommit/commitEventInfo";//运维管理—上报工单-上报
    public static  String selectEventSetPage="/che/app/eventSet/selectEventSetPage";//运维管理—上报工单-标签查询
    public static  String selectAllPosition="/lak/app/position/selectAllPosition";//上报工单-现场地址查看
    /**
     * Both point item lookups go to che app jobPointInfo, not the che app point resource used by
     * the commit fields.
     */
    public static  String selectMyLinePointItemByPointId="/che/app/jobPointInfo/selectMyLinePointItemByPointId";//线路巡检-点巡检
    public static  String selectMyJobPointItemByPointId="/che/app/jobPointInfo/selectMyJobPointItemByPointId";
    /**
     * The Img variant on the next field is a separate action on the same che app point resource.
     */
    public static  String commitPointItem="/che/app/point/commitPointItem";//线路巡检-点巡检-点巡检提交
    public static  String commitPointImgItem="/che/app/point/commitPointImgItem";//线路巡检-点巡检-点巡检提交-升级
    public static  String selectQrCodePointInfoDetails="/che/app/point/selectQrCodePointInfoDetails";//线路巡检-点巡检-Qr扫码-电子牌-二维码
  public static  String startLineJob="/che/app/jobLineInfo/startLineJob";//运维管理—接单列表-开始作业
    public static  String selectMyJobPointInfoByPage="/che/app/jobPointInfo/selectMyJobPointInfoByPage";//运维管理—我的点巡检
    /**
     * Despite sitting among the job line fields, this path uses che app masOrder.
     */
    public static  String selectMyMasOrderFlowList="/che/app/masOrder/selectMyMasOrderFlowList";//设备管理—设备巡检
    /**
     * The product lookups use bcs/baseProduct with no app segment.
     */
    public static  String selectProductColourById="/bcs/baseProduct/selectProductColourById";//上传-产品颜色
    public static  String selectProductImgById="/bcs/baseProduct/selectProductImgById";//上传-产品图片
    public static  String selectProductByList="/bcs/baseProduct/selectProductByList";//上传-产品列表
    public static  String selectProducLogotByList="/bcs/baseProduct/selectProducLogotByList";//上传-产品图片列表
    /**
     * This path begins with baseProduct itself and has no module segment, unlike the four
     * bcs/baseProduct fields above.
     */
    public static  String saveButton="/baseProduct/save_button";
    /**
     * The content and status updates here all target che app masOrder; the updata spelling is part
     * of the path as sent.
     */
    public static  String updataContextStatusFinished="/che/app/masOrder/updataContextStatusFinished";//工单设计详情-提交
    public static  String selectDesignContentStepByContentId="/che/app/masOrder/selectDesignContentStepByContentId";//工单设计详情-安装明细内容
    public static  String updataContextIsCheck="/che/app/masOrder/updataContextIsCheck";//工单设计提-质检类
    public static  String selectMasContentByContentId="/che/app/masOrder/selectMasContentByContentId";//工单设计提-安装
    public static  String checkContentIsOk="/che/app/masOrder/checkContentIsOk";//工单设计提-判断质检类过程是否完成ok
    /**
     * Lives under che/masDot without an app segment, the same resource as selectMasDotListByOid.
     */
    public static  String editMasDotInfo="/che/masDot/editMasDotInfo";//运维管理—标注
    public static  String updataStatusFinish="/che/app/masOrder/updataStatusFinish";//工单详情-完成
    public static  String updataStatusRunning="/che/app/masOrder/updataStatusRunning";

 //endregion





    //region miya-bcs
 
    public static  String addFixDotInfo="/che/fixDot/addFixDotInfo";

 
    /**
     * Shares che app board with the dashboard board fields.
     */
    public static  String selectFixBoardDetailsByPage="/che/app/board/selectFixBoardDetailsByPage";

 
    /**
     * Shares che/cheDot with selectCheDotListByJid.
     */
    public static  String editCheDotInfo="/che/cheDot/editCheDotInfo";

 
    /**
     * This field and the two eventCommit actions below share che app eventCommit with
     * commitEventInfo.
     */
    public static  String commitLableEventInfo="/che/app/eventCommit/commitLableEventInfo";

 
    public static  String eventInfoHandlerByTree="/che/app/eventCommit/eventInfoHandlerByTree";

 
    public static  String commitRepairEventInfo="/che/app/eventCommit/commitRepairEventInfo";

//endregion




    //region login

    
    public static  String login="/bcs/app/rbac/new/login";

 
    /**
     * Sits directly under bcs app rbac, while login uses the extra new segment.
     */
    public static  String logout="/bcs/app/rbac/logout";

 
    /**
     * Binding and unbinding differ only in the last segment under bcs app appDeviceToken.
     */
    public static  String bindAppDeviceToken="/bcs/app/appDeviceToken/binding";

 
    public static  String unbindAppDeviceToken="/bcs/app/appDeviceToken/unbinding";

//endregion




    //region message

 
    public static  String addOpinionReturnId="/bcs/app/customOpinion/addOpinionReturnId";//提交意见获取ID，用于上传意见图片图片
 
    /**
     * Goes to the same bcs app customOpinion resource as addOpinionReturnId.
     */
    public static  String addOpinionImgs="/bcs/app/customOpinion/addOpinionImgs";//上传意见图片
 
    /**
     * Uses the message module's appmessage resource directly, as getAppList does.
     */
    public static  String appMessagePage="/message/appmessage/page";//消息列表

//endregion




    //region system

 
    public static  String getAppList="/message/appmessage/getAppList";



    //endregion




    //region Qr
    
    public static  String qrPostUuid="/bcs/qr/code/app/post/uuid";
 
    /**
     * Both QR paths share bcs/qr/code/app/post and differ only in the last segment.
     */
    public static  String qrPostUserInfo="/bcs/qr/code/app/post/userInfo";

//endregion




    //region  UserInfo

       public static  String selectUserInfoById="/bcs/app/userInfo/selectUserInfoById";
       /**
        * Shares bcs app userInfo with selectUserInfoById.
        */
       public static  String userUpdatePwd="/bcs/app/userInfo/userUpdatePwd";

//endregion




    //region Feedback

    public static  String selectDepartAndUserByCompanyId="/che/app/fixOrderInfo/selectDepartAndUserByCompanyId";

//endregion

}
