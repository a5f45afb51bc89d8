/*
 * Holds the app's local code tables and shows wheel pickers over them. Each ItemType carries a
 * title and a table string. The private constructor of the single instance parses every table into
 * a map keyed by type and builds the nation list from NATIONS with two-digit codes. Lookups
 * translate code to name and back by linear search, and the pickers hand the chosen entry to the
 * caller. The multi-select and relationship lists are public fields on the one instance, so any
 * selection state stored on them is shared by every screen.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.vo.SingleChooseWheelData;
import com.ralbedor.healthservicedoctor.vo.record.CrowdCategory;
import com.ralbedor.healthservicedoctor.widget.popwindow.IDCardTypeWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 本地字典 (编码 <-> 名称) 与单选弹窗。编码取自国家标准与卫生信息数据元值域 (WS 364):
 * 性别 GB/T 2261.1, 民族 GB 3304, 婚姻 GB/T 2261.2, 文化程度 GB 4658, 职业 GB/T 6565,
 * 证件类别、血型、生活环境等为健康档案值域。
 */
public class ItemChooseUtil {
    /**
     * Created on the first call to getInstance.
     */
    private static ItemChooseUtil instance;

    /** 56 个民族, 按 GB 3304 顺序, 编码 01-56 */
    private static final String NATIONS = "汉,蒙古,回,藏,维吾尔,苗,彝,壮,布依,朝鲜,满,侗,瑶,白,土家,哈尼,哈萨克,傣,黎,傈僳,佤,畲,高山,拉祜,水,东乡,纳西,景颇,柯尔克孜,土,达斡尔,仫佬,羌,布朗,撒拉,毛南,仡佬,锡伯,阿昌,普米,塔吉克,怒,乌孜别克,俄罗斯,鄂温克,德昂,保安,裕固,京,塔塔尔,独龙,鄂伦春,赫哲,门巴,珞巴,基诺";

    public enum ItemType {
        ITEM_SEX("性别", "1:男,2:女,0:未知的性别,9:未说明的性别"),
        /**
         * The last entry has an empty code, so choosing 不选择 yields code "". getNameByNO returns ""
         * early for empty input, so it never maps back to that name.
         */
        ITEM_IDCARD_TYPE("证件类型", "01:居民身份证,02:居民户口簿,03:护照,04:军官证,05:驾驶证,06:港澳居民来往内地通行证,07:台湾居民来往内地通行证,99:其他法定有效证件,:不选择"),
        ITEM_RESIDENT_TYPE("常住类型", "1:户籍,2:非户籍"),
        /**
         * Has no table here: the constructor fills this list from NATIONS.
         */
        ITEM_NATION("民族", null),
        ITEM_BLOOD_TYPE("血型", "1:A型,2:B型,3:O型,4:AB型,5:不详"),
        ITEM_RH_TYPE("RH血型", "1:阴性,2:阳性,3:不详"),
        ITEM_EDUCATIONAL_LEVEL("文化程度", "10:研究生,20:大学本科,30:大学专科和专科学校,40:中等专业学校,50:技工学校,60:高中,70:初中,80:小学,90:文盲或半文盲"),
        /**
         * Some codes are letters (X, Y), so codes are kept as strings.
         */
        ITEM_CAREER("职业", "1:国家机关、党群组织、企业、事业单位负责人,2:专业技术人员,3:办事人员和有关人员,4:商业、服务业人员,5:农、林、牧、渔、水利业生产人员,6:生产、运输设备操作人员及有关人员,X:军人,Y:不便分类的其他从业人员,8:无职业"),
        ITEM_MARITALSTATUS("婚姻状况", "10:未婚,20:已婚,30:丧偶,40:离婚,90:未说明的婚姻状况"),
        ITEM_KITCHEN_EXHAUST("厨房排风设施", "1:无,2:油烟机,3:换气扇,4:烟囱"),
        ITEM_DRINKING_WATER("饮水", "1:自来水,2:经净化过滤的水,3:井水,4:河湖水,5:塘水,6:其他"),
        ITEM_TOILET("厕所", "1:卫生厕所,2:一格或二格粪池式,3:马桶,4:露天粪坑,5:简易棚厕"),
        ITEM_POULTRY_PEN("禽畜栏", "1:无,2:单设,3:室内,4:室外"),
        ITEM_DISEASE("疾病", "2:高血压,3:糖尿病,4:冠心病,5:慢性阻塞性肺疾病,6:恶性肿瘤,7:脑卒中,8:严重精神障碍,9:结核病,10:肝炎,11:其他法定传染病,12:职业病,13:其他"),
        ITEM_CANCELLATIONE_RASON("注销原因", "1:死亡,2:迁出,3:失访,9:其他"),
        ITEM_RECORD_SEARCH_TYPE("查询类型", "1:个人档案,2:家庭档案"),
        ITEM_SIGN_TYPE("签约类型", "1:个人签约,2:家庭签约"),
        ITEM_SERVICE_BAG_TYPE("服务包方式", "1:家庭一体化,2:成员分别选择");

        private final String title;
        /**
         * Uses the format "code:name,code:name". Names cannot contain a comma and codes cannot
         * contain a colon, because parse splits on those characters.
         */
        private final String table;

        ItemType(String title, String table) {
            this.title = title;
            this.table = table;
        }
    }

    public interface OnChooseListener {
        void onChooseListener(SingleChooseWheelData data, int viewId);
    }

    public interface TwoChoiceListener {
        void onChoiceResult(String chosenName);
    }

    /** 暴露史 (多选, 选中状态保存在这些共享对象上) */
    public List<CrowdCategory> exposureHistoryDataList = new ArrayList<>(Arrays.asList(
            new CrowdCategory("1", "无"), new CrowdCategory("2", "化学品"),
            new CrowdCategory("3", "毒物"), new CrowdCategory("4", "射线")));
    /** 燃料类型 (多选) */
    public List<CrowdCategory> fuelTypeDataList = new ArrayList<>(Arrays.asList(
            new CrowdCategory("1", "液化气"), new CrowdCategory("2", "煤"), new CrowdCategory("3", "天然气"),
            new CrowdCategory("4", "沼气"), new CrowdCategory("5", "柴火"), new CrowdCategory("6", "其他")));
    /** 与户主关系, "0" 为户主 */
    public List<SingleChooseWheelData> relationshipDataList =
            parse("0:本人或户主,1:配偶,2:子,3:女,4:孙子、孙女或外孙子、外孙女,5:父母,6:祖父母或外祖父母,7:兄、弟、姐、妹,8:其他");

    /**
     * Filled for every ItemType in the constructor, so get returns a list for any type.
     */
    private final Map<ItemType, List<SingleChooseWheelData>> dictionaries = new EnumMap<>(ItemType.class);

    private ItemChooseUtil() {
        for (ItemType type : ItemType.values()) {
            // Types without a table get an empty mutable list, which the nation loop fills for
            // ITEM_NATION.
            dictionaries.put(type, type.table != null ? parse(type.table) : new ArrayList<SingleChooseWheelData>());
        }
        String[] nations = NATIONS.split(",");
        for (int i = 0; i < nations.length; i++) {
            // Index i becomes a zero-padded code: the first name gets 01 and the tenth gets 10. 族
            // is appended to each name.
            dictionaries.get(ItemType.ITEM_NATION).add(new SingleChooseWheelData(String.format(Locale.ROOT, "%02d", i + 1), nations[i] + "族"));
        }
    }

    public static synchronized ItemChooseUtil getInstance() {
        if (instance == null) {
            instance = new ItemChooseUtil();
        }
        return instance;
    }

    /**
     * "编码:名称,编码:名称" -> 列表
     */
    private static List<SingleChooseWheelData> parse(String table) {
        List<SingleChooseWheelData> list = new ArrayList<>();
        for (String entry : table.split(",")) {
            // Limit 2 splits only at the first colon, and every entry needs one for pair[1] to
            // exist.
            String[] pair = entry.split(":", 2);
            list.add(new SingleChooseWheelData(pair[0], pair[1]));
        }
        return list;
    }

    /**
     * 编码对应的名称; 编码为空或不存在时返回 ""
     */
    public String getNameByNO(ItemType type, String no) {
        if (no == null || no.isEmpty()) return "";
        // Linear scan: if a table had duplicate codes, the first match would win.
        for (SingleChooseWheelData data : dictionaries.get(type)) {
            if (no.equals(data.getNo())) return data.getName();
        }
        return "";
    }

    /**
     * 名称对应的编码; 不存在时返回 ""
     */
    public String getNOByName(ItemType type, String name) {
        for (SingleChooseWheelData data : dictionaries.get(type)) {
            // name is the argument of equals, so a null name simply matches nothing and yields "".
            if (data.getName().equals(name)) return data.getNo();
        }
        return "";
    }

    /**
     * 单选滚轮, 预选 current 的文字; 确定后回调 listener, 由调用方自行设置文字
     */
    public void showChooseItemPopWindow(Activity activity, ItemType type, final OnChooseListener listener,
                                        final int viewId, TextView current) {
        // A null TextView passes "" as the initial text.
        IDCardTypeWindow<SingleChooseWheelData> window = new IDCardTypeWindow<>(activity, dictionaries.get(type),
                type.title, current == null ? "" : current.getText().toString());
        window.setmOnSubmitClickListener(new IDCardTypeWindow.OnSubmitClickListener<SingleChooseWheelData>() {
            @Override
            public void onSubmitClick(SingleChooseWheelData bean) {
                // The listener receives the whole entry, so the caller can read both getNo and
                // getName.
                listener.onChooseListener(bean, viewId);
            }
        });
        // Anchored to the activity's decor view and placed at the bottom edge.
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 是/否 选择: 写入 target 并回调所选名称
     */
    public void showTwoChoicePopWindow(Activity activity, final TextView target, final TwoChoiceListener listener) {
        // A fresh 是/否 table with codes 1 and 0 is built on each call, and only the name is passed
        // on.
        IDCardTypeWindow<SingleChooseWheelData> window = new IDCardTypeWindow<>(activity, parse("1:是,0:否"),
                "请选择", target.getText().toString());
        window.setmOnSubmitClickListener(new IDCardTypeWindow.OnSubmitClickListener<SingleChooseWheelData>() {
            @Override
            public void onSubmitClick(SingleChooseWheelData bean) {
                // The target is updated before the listener runs, so the listener already sees the
                // new text.
                target.setText(bean.getName());
                listener.onChoiceResult(bean.getName());
            }
        });
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
