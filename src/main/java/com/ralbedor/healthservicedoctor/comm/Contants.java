/*
 * Holds app-wide constants: fixed contact ID strings, extra keys, message tags, HTTP header names,
 * and the server host with the table of server API paths. SERVER_HOST is worked out once, when the
 * class loads, by getHost(), which prefers the server.host system property. The APIURL enum stores
 * each endpoint as a path relative to that host; getUrl() prefixes SERVER_HOST, and
 * getValue(String) maps a constant's name back to its bare path. Path placeholders in braces are
 * left unfilled here, so callers must substitute them before sending a request.
 */
package com.ralbedor.healthservicedoctor.comm;

public class Contants {


    /**
     * 系统通知
     */
    public static final String SYSTEM_NOTION_CONTACT_ID = "#$*&_system_notion_contact_id_&*$#";
    /**
     * 健康科普
     */
    public static final String HEALTH_ADVANCE_CONTACT_ID = "#$*&_health_advance_contact_id_&*$#";

    /**
     * 服务申请联系人ID
     */
    public static final String CONTRACT_SERVICE_CONTACT_ID = "#$*&_contract_service_contact_id_&*$#";
    /**
     * 多人随访
     */
    public static final String FOUCS_CONTACT_ID = "#$*&_foucs_contact_id_&*$#";
    /***
     * 群发消息
     */
    public final static String MESSAGE_GROUP = "Message_group";

    //首页头部标题跳转消息提醒
    public final static String MESSAGE_SINGLE = "Message_single";

    /**
     * 建立讨论组
     */
    public static final String EXTRA_CREATE_GROUP = "create_group";

    /**
     * 邀请讨论组成员
     */
    public static final String EXTRA_ADD_MEMBER = "add_member";

    /**
     * 建立会诊组
     */
    public static final String EXTRA_CREATE_TEAM = "create_team";

    /**
     * A compile-time constant, so javac inlines true at each use; changing it takes a rebuild of
     * the code that reads it.
     */
    public final static boolean isOnline = true;

    /**
     * Runs getHost() once during class initialization, so a later change to the server.host
     * property does not move SERVER_HOST; only direct getHost() calls see it.
     */
    public static final String SERVER_HOST = getHost();

    /**
     * Header name only; the value sent with it is chosen by the caller.
     */
    public static final String CONTENT_TYPE = "Content-Type";

    // 授权码http请求头
    public static final String BEAR_HEADER = "Bear";

    /**
     * Reads the server.host system property on every call and falls back to a built-in default
     * host.
     */
    public static final String getHost() {
        // 系统属性 server.host 指向本机的服务 (stubs/server)
        String host = System.getProperty("server.host");
        // A property that is set but empty is treated like an unset one, so the default wins
        // rather than producing a blank host.
        if (host != null && !host.isEmpty()) {
            return host;
        }
        // Default used when server.host is unset or empty; it has no trailing slash because every
        // APIURL path begins with one.
        return "https://www.health-service.example:9021";
    }

    /*
     * 服务端接口
     */
    public enum APIURL {

        /**
         * Each constant holds a path that starts with a slash and is appended directly to
         * SERVER_HOST, for example SIGNIN gives SERVER_HOST followed by /api/Accounts/Signin.
         */
        INIT("/api/Accounts/Register"),// 注册
        SIGNIN("/api/Accounts/Signin"),
        /**
         * A brace pair such as {docName} is a placeholder the caller replaces; nothing in this
         * enum fills it in.
         */
        GET_ACCOUNTS_ORGLIST("/api/Accounts/LoadOrgsByDocName?docName={docName}"),// 列出根据医生姓名列出组织机构
        GET_ACCOUNTS_LISTDOCTORSBYHOSPITALID("/api/Accounts/ListDoctorsByHospitalId?hospitalId={hospitalId}"),// 根据医院Id，列出医生
        LOGIN("/api/Accounts/Login"),// 登陆
        LOGOUT("/api/Accounts/Logout"),// 退出登录
        SET_PASSWORD("/api/Accounts/ChangePassword"),// 修改密码
        ChangeName("/api/Accounts/ChangeName"),//修改姓名
        GET_ACCOUNTS_LOADACCOUNT("/api/Accounts/LoadAccount"),//获取信息
        GET_LISTCONTACTS("/api/Accounts/ListContacts"),//医生列表
        /**
         * The Mobile value travels in the query string, so the caller has to substitute it before
         * building the request.
         */
        REQUEST_CAPTCHA("/api/Accounts/RequestCaptcha?Mobile={Mobile}"),//获取验证码
        GET_LASTEST_VERSION_FNFO("/api/Extra/GetAPKVersion"),//检查版本
        GET_EXTRA_LOADAPPVERSION("/api/Extra/LoadAPPVersion"),// 无需登陆，可以直接获取客户端最新版本信息，相关配置信息，接口参数可为空。
        GET_LOAD_DICTIONARY("/api/Datas/LoadDictionaryMetaForApp"),//获取医学字典库
        GET_APP_STARTIMG("/api/AppData/GetAppStartImg"),//获取启动页图片

        //聊天界面
        GET_CHATS_LISTMESSAGES("/api/Chats/ListMessages?Skip={Skip}&Take={Take}"),//列出聊天记录
        /**
         * The {Id} placeholder sits in a path segment rather than the query string, so the
         * substituted value becomes part of the route itself.
         */
        POST_CHATS_DELETEMESSAGE("/api/Chats/DeleteMessage/{Id}"),//删除医生端图文消息
        GET_CHATS_GETINQUIRYFORMTEMPLATELIST("/api/Chats/GetInquiryFormTemplateList"),//获取问诊单模板列表
        GET_CHATS_LOADWORDS("/api/Chats/LoadWords"),//快捷短语列表
        POST_CHATS_UPDATEWORDS("/api/Chats/UpdateWords"),//快捷短语保存
        GET_SYMPTOM_ID("/api/Chats/AddSymptom"),//生成症状描述ID
        GET_SYMPTOM_FORM("/api/Chats/LoadSymptom"),//获取症状描述表
        POST_CREATE_MEDICAL_FORM("/api/Chats/CreateInquiryForm"),//开具电子问诊单
        GET_MEDICAL_FORM_URL("/api/Chats/GetInquiryForm"),//获取电子问诊单
        POST_CHATS_CREATETAG("/api/Chats/CreateTag"),//创建聊天标识
        POST_CHATS_UPDATETAG("/api/Chats/UpdateTag"),//修改聊天标识
        POST_CHATS_DELETETAG("/api/Chats/DeleteTag"),//删除聊天标识
        GET_CHATS_GETTAGS("/api/Chats/GetTags"),//列出聊天标识
        POST_CHATS_UPDATETAGUIDS("/api/Chats/UpdateTagUIDs"),//修改聊天标识UID


        /**
         * The GET_ or POST_ prefix is only part of the name; getUrl and getValue ignore it and
         * return the same kind of string for either.
         */
        POST_FOLLOWUP_WHEREAMI("/api/Followup/WhereAmI"),                //医生名字
        POST_FOLLOWUP_CREATEFOLLOWPLAN("/api/Followup/CreateFollowPlan"), //保存随访计划
        POST_FOLLOWUP_CREATEFOLLOWUP("/api/Followup/CreateFollowup"), //随访任务提交
        /**
         * Carries two placeholders, both of which must be replaced, or the literal braces are sent
         * to the server.
         */
        GET_FOLLOWUP_GETFOLLOWUPSBYUID("/api/Followup/GetFollowupsByUID?citizenIdentity={citizenIdentity}&citizenName={citizenName}"), //随访历史记录
        /**
         * Resolves to the same path as GET_FOLLOW_UP_TYPES below, so either constant produces an
         * identical URL.
         */
        GET_FOLLOWUP_GETFOLLOWUPTYPES("/api/Followup/GetFollowupTypes"), //随访任务数量
        GET_FOLLOWUP_GETFOLLOWUPTYPESUNSUBMITTED("/api/Followup/GetFollowupsUnSubmitted"), //我的随访统计人数

        GET_FOLLOW_UP_TYPES("/api/Followup/GetFollowupTypes"),//随访任务接口
        /**
         * Type, page and num are all placeholders; the paging values come from the caller.
         */
        GET_LOAD_FOLLOW_UP_PLAN("/api/Followup/LoadFollowPlanByType?Type={Type}&page={page}&num={num}"),//获取未随访任务列表
        GET_LOADBORNINFO("/api/Followup/LoadBornInfo"),    //获取随访人详细信息


        GET_FOLLOWUP_APPLYGETCANSERVICE("/api/Followup/ApplyGetCanService?GRDAID={GRDAID}"),       //能否申请基签约服务
        POST_FOLLOWUP_APPLYGETCOMPLETESERVICE("/api/Followup/ApplyGetCompleteService"),   //申请开服
        GET_FOLLOWUP_LOADFOLLOWURL("/api/Followup/LoadFollowUrl"),    //随访链接信息

        /**
         * The measurement families come in threes: From/To range queries, a newest-N query, and a
         * Skip/Take paged query.
         */
        GET_DATAS_LISTBPS("/api/Datas/ListBPs?UserId={UserId}&From={From}&To={To}"),               //血压
        /**
         * Uses Count with a capital C, while the heart-rate and later families use lowercase
         * count, so the placeholder spelling must match the constant being filled.
         */
        GET_DATAS_LISTNEWESTBPS("/api/Datas/ListNewestBPs?UserId={UserId}&Count={Count}"),
        GET_DATAS_LISTALLBPS("/api/Datas/ListAllBPs?UserId={UserId}&Skip={Skip}&Take={Take}"),

        GET_DATAS_LISTBSS("/api/Datas/ListBSs?UserId={UserId}&From={From}&To={To}"),                 //血糖
        GET_DATAS_LISTNEWESTBSS("/api/Datas/ListNewestBSs?UserId={UserId}&Count={Count}"),
        GET_DATAS_LISTALLBSS("/api/Datas/ListAllBSs?UserId={UserId}&Skip={Skip}&Take={Take}"),

        /**
         * From this family on, the user key placeholder is uid instead of the UserId used by the
         * blood-pressure and blood-sugar entries.
         */
        GET_DATAS_LISTHEARTRATE("/api/Datas/ListHeartRate?uid={uid}&From={From}&To={To}"),             //心率
        GET_DATAS_LISTNEWESTHEARTRATE("/api/Datas/ListNewestHeartRate?uid={uid}&count={count}"),
        GET_DATAS_LISTALLHEARTRATE("/api/Datas/ListAllHeartRate?uid={uid}&Skip={Skip}&Take={Take}"),

        GET_DATAS_LISTBLOODOXYGEN("/api/Datas/ListBloodOxygen?uid={uid}&From={From}&To={To}"),        //血氧
        GET_DATAS_LISTNEWSETBLOODOXYGEN("/api/Datas/ListNewsetBloodOxygen?uid={uid}&count={count}"),
        GET_DATAS_LISTALLBLOODOXYGEN("/api/Datas/ListAllBloodOxygen?uid={uid}&Skip={Skip}&Take={Take}"),

        GET_DATAS_LISTBREATHRATE("/api/Datas/ListBreathRate?uid={uid}&From={From}&To={To}"),          //呼吸频率
        GET_DATAS_LISTNEWESTBREATHRATE("/api/Datas/ListNewestBreathRate?uid={uid}&count={count}"),
        GET_DATAS_LISTALLBREATHRATE("/api/Datas/ListAllBreathRate?uid={uid}&Skip={Skip}&Take={Take}"),

        GET_DATAS_LISTTEMPERTURE("/api/Datas/ListTemperture?uid={uid}&From={From}&To={To}"),          //体温
        GET_DATAS_LISTNEWESTTEMPERTURE("/api/Datas/ListNewestTemperture?uid={uid}&count={count}"),
        GET_DATAS_LISTALLTEMPERTURE("/api/Datas/ListAllTemperture?uid={uid}&Skip={Skip}&Take={Take}"),

        GET_DATAS_LISTHEARTSPECTRUM("/api/Datas/ListHeartSpectrum?uid={uid}&From={From}&To={To}"),          //心电
        GET_DATAS_LISTNEWESTHEARTSPECTRUM("/api/Datas/ListNewestHeartSpectrum?uid={uid}&count={count}"),
        GET_DATAS_LISTALLHEARTSPECTRUM("/api/Datas/ListAllHeartSpectrum?uid={uid}&Skip={Skip}&Take={Take}"),

        /**
         * Combines blood pressure and blood sugar in one call, keyed by uid and count.
         */
        GET_NEWESTBPANDBS("/api/Datas/GetNewestBPAndBS?uid={uid}&count={count}"),               //血糖血压
        /**
         * The feedback text goes in the query string through the {content} placeholder.
         */
        CreateFeedback("/api/Accounts/CreateFeedback?content={content}"),  // 提交意见反馈
        POST_CREATE_IM_GROUP("/api/IMGroup/CreateIMGroup?groupid={groupid}"),  // 创建群组
        POST_DISSOLVE_GROUP("/api/IMGroup/DissolveGroup?tid={tid}&ownerID={ownerID}"),  // 解散群组
        POST_CREATE_MANAGER_PLAN("/api/ManagePlan/CreateManagePlan"),  // 创建管理计划

        GET_DELETE_MANAGER_PLAN("/api/ManagePlan/DeleteManagePlan?managePlanId={managePlanId}"),  // 删除管理计划
        /**
         * Ends with a slash and has no placeholder, so whatever the caller appends follows that
         * slash directly.
         */
        GET_LOAD_MANAGER_PLAN("/api/ManagePlan/LoadManagePlanById/"),  // 加载管理计划
        /**
         * Takes four placeholders: uid, state, page and num.
         */
        GET_LIST_MANAGER_PLAN_BY_UID_AND_STATE("/api/ManagePlan/ListManagePlanByUIDAndState?uid={uid}&state={state}&page={page}&num={num}"),  // 加载管理计划
        GET_LIST_MANAGER_PLAN_BY_TAG_AND_STATE("/api/ManagePlan/ListManagePlanByTagAndState?tag={tag}&state={state}&page={page}&num={num}"),  // 加载管理计划
        POST_UPDATE_MANAGER_PLAN("/api/ManagePlan/UpdateManagePlan"),  // 更新管理计划
        GET_LIST_FOLLOW_PLAN_MANAGE("/api/Followup/ListFollowFormByManageId?manageId={manageId}"),  //列出随访计划和排程

        // 获取所有的科室
        POST_HOSPITALREGISTERV1_2_GETALLDEPTS("/api/HospitalAppoint/GetAllDepts_Source"),
        // 获取科室下的专家
        POST_HOSPITALREGISTERV1_2_GETDOCTORS("/api/HospitalAppoint/GetDoctors_Source"),
        // 加载排程
        POST_HOSPITALREGISTERV1_2_LOADSCHEDULE("/api/HospitalAppoint/LoadSchedule_Source"),
        //加载子排程
        POST_HOSPITALREGISTERV1_2_LOADSCHEDULESUBPERIOD("/api/HospitalAppoint/LoadScheduleSubPeriod_Source"),
        //医院列表
        GET_HOSPITALREGISTERV1_2_LISTHOSPITALS("/api/HospitalAppoint/ListHospitals"),
        // 预约挂号
        POST_HOSPITALREGISTERV1_2_CREATEAPPIONTMENT("/api/HospitalAppoint/CreateAppiontment_Source"),
        // 取消预约
        POST_HOSPITALREGISTERV1_2_CANCLEAPPIONTMENT("/api/HospitalAppoint/CancleAppiontment"),
        // 提交患者（就诊者）基础信息内容
        POST_HOSPITALREGISTERV1_2_COMMITPERSONCONTENT("/api/HospitalAppoint/CommitPersonContent"),
        // 加载常用就诊人信息
        POST_HOSPITALREGISTERV1_2_LOADPERSONCONTENT("/api/HospitalAppoint/LoadPersonContent?lastTime="),
        //分页获取挂号记录列表
        GET_HOSPITALREGISTERV1_2_GETREGISTERRECORD("/api/HospitalAppoint/GetRegisterRecordForPage?page={page}&row={row}"),
        //根据医院名称获取医院信息
        POST_HOSPITALREGISTERV1_2_LOADHOSPITALBYNAME("/api/HospitalAppoint/LoadHospitalByName?name={name}"),

        /**
         * From here on the paths go back to a single placeholder or none at all.
         */
        POST_APPROVEL_SIGNFORPERSON("/api/Signed/ApprovelSignForPerson"),  // 医生签约接口
        GET_SIGNINFOBYLSH("/api/Signed/GetSignInfoByLSH?lsh={lsh}"),  // 单人单次签约详情
        GET_Signed_GetSignContractByLsh("/api/Signed/GetSignContractByLsh?lsh={lsh}"),  // 根据流水号获取电子签约合同
        GET_LISTFAMILYMEMBERBYSIGNID("/api/SignFamily/ListFamilyMemberBySignId?signId={signId}"),  // 查询家庭成员
        GET_LISTUSERLABELDICT("/api/SignFamily/ListUserLabelDict"),  // 获取标签列表
        POST_UPDATESIGNEDUSERLABLE("/api/SignFamily/UpdateSignedUserLable?signMemeberId={signMemeberId}"),  // 更新标签


        POST_DATAS_MEDICALSERVICEV2("/api/Datas/MedicalServiceV2"),  // 提交医师服务
        GET_HEALTH_NOTICE("/api/Articles/GetNewsUrl"),  // 获取医疗资讯URL
        GET_ARCHIVES_GETBASEDOSSIER("/api/Archives/GetBaseDossier?IdentityNo={IdentityNo}"),  // 获取档案基本信息
        GET_CLASSIFLIST("/api/Archives/GetClassifList?IdentityNo={IdentityNo}"),  // 获取档案 某一档案分类下的记录
        /**
         * Takes three placeholders, IdentityNo, Classif and citizenName, all in the query string.
         */
        GET_ARCHIVESLISTBYCLASSIF("/api/Archives/GetArchivesListByClassif?IdentityNo={IdentityNo}&Classif={Classif}&citizenName={citizenName}"),                     //列表

        POST_DOCTORAID_GETFIRSTAIDURL("/api/DoctorAid/GetFirstAidUrl"),           //急救手册
        POST_DOCTORAID_SUB_120C("/api/DoctorAid/Sub_120CPC"),                     // 提交120请求码并备案

        GET_COMMITTEES_BY_HOSPITALID("/api/Signed/GetCommitteesByHospitalId?orgId={orgId}"),        //行政村

        /**
         * Takes five query placeholders, ZJHM, ZJLX, Name, DAType and JWHCode, and each must be
         * substituted.
         */
        GET_ARCHIVES_GETINFOBYIDNAMETYPE("/api/Archives/GetInfoByIdNameType?ZJHM={ZJHM}&ZJLX={ZJLX}&Name={Name}&DAType={DAType}&JWHCode={JWHCode}"),       //模糊查询档案
        GET_ARCHIVES_GETCITIZENBYGRDAID("/api/Archives/GetCitizenByGrdaid?grdaid={grdaid}"),     //获取某个居民档案详情
        GET_GETFAMILYINFO_BY_GRDAID("/api/Archives/GetFamilyInfoByGrdaid?grdaid={grdaid}"),     //查询家庭信息列表

        GET_SIGNED_GETALLPROVINCE("/api/Signed/GetAllProvince"),         //得到省
        GET_SIGNED_GETCITYSBYPROVINCECODE("/api/Signed/GetCitysByProvinceCode?provinceCode={provinceCode}"),   //通过省code获取城市
        GET_SIGNED_GETREGIONSBYCITYCODE("/api/Signed/GetRegionsByCityCode?citycode={citycode}"),   //得到区
        GET_SIGNED_GETSTREETSBYREGIONCODE("/api/Signed/GetStreetsByRegionCode?regionCode={regionCode}"),   //得到街道
        GET_SIGNED_GETCOMMITTEESBYSTREETCODE("/api/Signed/GetCommitteesByStreetCode?streetCode={streetCode}"),   //得到街道下的委员会
        GET_SIGNED_GETCOMMUNITIESBYCOMMMITTEECODE("/api/Signed/GetCommunitiesByCommmitteeCode?commmitteeCode={commmitteeCode}"),  //得到委员会下的社区
        GET_GROUPLISTMEMBER_BY_DOCTORID("/api/Accounts/GroupListMemberByDoctorId?doctorId={doctorId}"),  //获取所属机构
        GET_GETPARENTHOSPITALS_BY_ORGID("/api/Signed/GetParentHospitalsByOrgId?orgId={orgId}"),    //获取所有上级机构信息
        /**
         * withSubBagAndItem is fixed to false in the path itself, so only orgId is left for the
         * caller.
         */
        GET_SIGNED_GETALLSERVICEBAG("/api/Signed/GetAllServiceBag?orgId={orgId}&withSubBagAndItem=false"),  //获取服务包
        GET_SIGNED_GETSERVICEBAGANDITEMBYBAGID("/api/Signed/GetServiceBagAndItemByBagId?bagId={bagId}"),  //获取服务包详细信息
        GET_GETSIGNDATE("/api/Signed/GetSignDate?ZJHM={ZJHM}&ZJLX={ZJLX}"),  //获取合同列表
        /**
         * No placeholders, so getUrl() alone gives a complete URL.
         */
        GET_SIGNED_GETSIGNPRICE("/api/Signed/GetSignPriceV2"),
        POST_SIGNED_GETSIGNCONTRACT("/api/Signed/GetSignContract"), //合同示例
        POST_GETSIGNFAMILYCONTRACT("/api/Signed/GetSignFamilyContract"), //家庭签约合同示例
        POST_SIGNPERSON("/api/Signed/SignPerson"),  //个人签约
        POST_SIGNFAMILY("/api/Signed/SignFamily"),  //家庭签约
        POST_GETSIGNFAMILYPRICE("/api/Signed/GetSignFamilyPrice"),  //获取家庭服务的签约费用
        POST_GETPAGGINGWAITSIGNCITIZEN("/api/Signed/GetPaggingWaitSignCitizenV2"),  //获取个人签约待签列表
        GET_GETAPPLICANT("/api/Signed/GetApplicant?docUserId={docUserId}"),  //营销处理人列表
        GET_GETLABELS_BY_ZJHM_ZJLX("/api/Archives/GetLabelsByZJHM?ZJHM={ZJHM}&ZJLX={ZJLX}"),  //查询居民标记
        GET_SIGNED_GETALLCITIZENLABELS("/api/Signed/GetAllCitizenLabels"),  //查询全部标记
        GET_SIGNED_GENERATELSIDENTITYNO("/api/Signed/GenerateLSIdentityNo"),  //流水号
        POST_ARCHIVES_JMDASAVEENTITY("/api/Archives/JMDASaveEntity"),  //营销档案居民添加
        POST_ARCHIVES_JTJMDASAVE("/api/Archives/JTJMDASave"),  //营销档案保存家庭
        GET_SFFS_BY_SERVICEITEMID("/api/Signed/GetSffsByServiceItemId?serviceItemId={serviceItemId}"),  //服务项目费用
        GET_SIGNED_CROSSHOSPITALSIGN("/api/Signed/CrossHospitalSign?grdaid={grdaid}"),  //是否是可以跨级签
        POST_FOLLOWUP_UPLOADIMG("/api/Followup/UploadImg"),  //随访图片上传
        GET_UPLOADIMG("/api/Followup/GetUploadImg?ywlsh={ywlsh}"),  //获取随访已上传图片
        POST_GETSERVICEBAGANDITEM_BYCATEGORY("/api/Signed/GetServiceBagAndItemByCategory"),  //通过类别获取服务包及服务项目
        POST_GETUHIDAUTHSTATUS("/api/UHID/GetUHIDAuthStatus"),  //获取UHID授权状态
        POST_SEARCHUHID("/api/UHID/SearchUHID"),  //查询UHID
        POST_CHECKAUTH("/api/UHID/CheckAuth"),  //校验UHID授权
        POST_GETUHIDAUTHURL("/api/UHID/GetUHIDAuthUrl"),  //获取UHID授权链接
        POST_SENDUHIDSMSCODE("/api/UHID/SendUHIDSMSCode"),  //发送UHID短信验证码
        POST_VERIFYSMSCODE("/api/UHID/VerifySMSCode"),  //验证UHID短信验证码
        POST_DATAS_MEDICALSERVICE("/api/Datas/MedicalService"),  //提交医生健康服务
        POST_CITIZENDATA_SAVEJWJBS("/api/CitizenData/SaveJWJBS"),  //进行居民健康抽签-既往健康史信息
        POST_CITIZENDATA_SAVEJWSSS("/api/CitizenData/SaveJWSSS"),  //入库居民健康抽签-既往传染病史、手术史、外伤史
        POST_CITIZENDATA_SAVEJWWSS("/api/CitizenData/SaveJWWSS"),  //入库居民健康抽签-既往传染病史、手术史、外伤史
        POST_CITIZENDATA_SAVEJWSXS("/api/CitizenData/SaveJWSXS"),  //入库居民健康抽签-家族遗传病史
        /**
         * Needs only the csbm placeholder.
         */
        GET_SIGNED_GETSYSTEMCONFIG("/api/Signed/GetSystemConfig?csbm={csbm}"),

        /**
         * Last constant; its value has no leading slash, so getUrl() joins it straight onto the
         * host and getValue("END") returns end.
         */
        END("end");


        /**
         * Set only by the constructor, once per constant.
         */
        private String value;

        /**
         * Called once for each constant when the enum class initializes.
         */
        APIURL(String value) {
            this.value = value;
        }

        /**
         * Joins SERVER_HOST and the stored path with no separator and no placeholder substitution,
         * so a value with braces comes back with the braces still in it.
         */
        public String getUrl() {
            return SERVER_HOST + this.value;
        }

        /**
         * Returns the path without the host, for callers that prefix a host themselves.
         */
        public String getValue() {
            return this.value;
        }

        /**
         * Returns the constant's declared name, e.g. SIGNIN, which is the key getValue(String)
         * matches against.
         */
        public String getCode() {
            return name();
        }

        /**
         * Reverse lookup from a constant name to its relative path, e.g. getValue("LOGIN") returns
         * /api/Accounts/Login.
         */
        public static String getValue(String code) {
            // Scans every constant on each call and compares names case-sensitively, so "login"
            // does not match LOGIN.
            for (APIURL apiurl : values())
                if (apiurl.getCode().equals(code))
                    return apiurl.getValue();
            // With no match the input comes back unchanged, so an unknown name passes through as
            // is, and a null code returns null.
            return code;
        }

        /**
         * Returns the constant name, not the path, so string concatenation of a constant yields
         * its name rather than a URL.
         */
        public String toString() {
            return name();
        }

    }


}
