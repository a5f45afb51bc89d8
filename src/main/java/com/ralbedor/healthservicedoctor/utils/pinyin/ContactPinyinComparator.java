/*
 * Orders contacts by sort letter with "#" last, then by pinyin. Sort letters must be non-null for
 * contacts not marked "#", and pinyin must be non-null wherever the letters tie.
 */
package com.ralbedor.healthservicedoctor.utils.pinyin;

import com.ralbedor.healthservicedoctor.vo.ContactData;

import java.util.Comparator;

/**
 * 联系人按排序字母排列, "#" 排在最后; 字母相同时按拼音
 */
public class ContactPinyinComparator implements Comparator<ContactData> {

    @Override
    public int compare(ContactData o1, ContactData o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        // Example: "A" against "#" returns -1, so "#" sorts after every letter no matter what
        // compareTo would say.
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int result = o1.getSortLetters().compareTo(o2.getSortLetters());
        return result != 0 ? result : o1.getPinyin().compareTo(o2.getPinyin());
    }
}
