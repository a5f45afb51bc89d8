/*
 * Extends the grid picker by building its CrowdCategory items itself: main names first, then other
 * names. Each item gets a code from nameCodes and is checked when its name is in selectedNames. An
 * input field is shown only when other names exist and is enabled only while one of them is
 * checked. Submit reports parallel name and code lists plus the input text.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.vo.record.CrowdCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选标签加 "其他" 输入：mainItems 为普通选项，otherItems 为需补充说明的选项（排在最后，选中时可输入说明）；
 * nameCodes 的每项为 "编码§名称"。"确定" 回传选中的名称、对应编码和说明文字
 */
public class RecylerViewAndInputWindow extends RecylerViewWithGridLayoutWindow<CrowdCategory> {
    private final List<String> otherItems;
    private final EditText etOther;
    private String exclusiveName;
    private IRecylerviewOperation recylerviewOperation;

    public RecylerViewAndInputWindow(Activity activity, List<String> mainItems, List<String> otherItems, List<String> selectedNames,
                                     String[] nameCodes, String otherText, String title, boolean flag) {
        // The base keeps a reference to this empty list, so the items added below are exactly what
        // its adapter shows.
        super(activity, new ArrayList<CrowdCategory>(), title);
        this.otherItems = otherItems;
        List<String> names = new ArrayList<>(mainItems);
        names.addAll(otherItems);
        for (String name : names) {
            String code = "";
            // A suffix match on §name takes the text before the first §. For example, A1§X gives
            // code A1 for name X. The last match wins, and no match leaves the code empty.
            for (String nameCode : nameCodes) {
                if (nameCode.endsWith("§" + name)) {
                    code = nameCode.substring(0, nameCode.indexOf("§"));
                }
            }
            CrowdCategory item = new CrowdCategory(code, name);
            item.setCheck(selectedNames.contains(name));
            items.add(item);
        }
        etOther = (EditText) contentView.findViewById(R.id.et_other);
        etOther.setVisibility(otherItems.isEmpty() ? View.GONE : View.VISIBLE);
        etOther.setText(otherText);
        // Called once here so the field starts enabled only when an other item was preselected.
        updateOtherInput();
    }

    /**
     * 互斥选项（如 "无"）：选中它时取消其他选项，选中其他选项时取消它
     */
    public void openFliterCondition(String exclusiveName) {
        this.exclusiveName = exclusiveName;
    }

    @Override
    protected void onItemClick(int position) {
        CrowdCategory clicked = items.get(position);
        clicked.setCheck(!clicked.isCheck());
        if (clicked.isCheck() && exclusiveName != null) {
            for (CrowdCategory item : items) {
                if (item != clicked && (clicked.getName().equals(exclusiveName) || item.getName().equals(exclusiveName))) {
                    item.setCheck(false);
                }
            }
        }
        // Several items may have changed, so every row is redrawn.
        adapter.notifyDataSetChanged();
        updateOtherInput();
    }

    private void updateOtherInput() {
        boolean otherChecked = false;
        for (CrowdCategory item : items) {
            otherChecked |= item.isCheck() && otherItems.contains(item.getName());
        }
        etOther.setEnabled(otherChecked);
    }

    @Override
    protected void submit() {
        List<String> names = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        boolean otherChecked = false;
        for (CrowdCategory item : items) {
            if (item.isCheck()) {
                names.add(item.getName());
                codes.add(item.getLabelCode());
                otherChecked |= otherItems.contains(item.getName());
            }
        }
        if (recylerviewOperation != null) {
            // Only the listener set through this class's setter is called; one set through the
            // base setter goes unused here. The text is trimmed and sent only when an other item
            // is checked; otherwise an empty string is sent.
            recylerviewOperation.onSubmitButtonClick(names, codes, otherChecked ? etOther.getText().toString().trim() : "");
        }
    }

    public void setRecylerviewOperation(IRecylerviewOperation recylerviewOperation) {
        this.recylerviewOperation = recylerviewOperation;
    }

    public interface IRecylerviewOperation {
        void onSubmitButtonClick(List<String> selectedNames, List<String> selectedCodes, String otherText);
    }
}
