/*
 * Turns contact and selectable-user beans into ListItemModel rows for indexed lists. The create
 * methods copy id, name, image and index character into an item of the needed type.
 * addLetterHeaders takes a list already sorted by pinyin and inserts a TEXT header row before each
 * new index character. The two buildSelect methods derive each index character from the name's
 * pinyin and sort the rows with ListItemComparator, and one of them adds an ALL mention row before
 * sorting.
 */
package app.util;

import android.text.TextUtils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ContactBean;
import com.beltenor.xzccparent.model.bean.ListItemModel;
import com.beltenor.xzccparent.model.bean.SelectContactBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.ListItemType;

/**
 * 列表辅助类
 */
public class ContactListBuilder {
    //==========================================================================
    // 1. Building a item from User
    //==========================================================================

    public static ListItemModel createFriendItem(String firstChar, ContactBean member) {
        ListItemModel item = new ListItemModel(
                member.getId(),
                member.getContactName(),
                member.getContactImage(),
                firstChar,
                ListItemType.FRIEND);
        item.setPortraitUrl(member.getContactImage());
        item.setFirstChar(firstChar);
        return item;
    }

    public static ListItemModel createGroupItem(String firstChar, ContactBean group) {
        ListItemModel item = new ListItemModel(
                group.getId(),
                group.getContactName(),
                group.getContactImage(),
                firstChar,
                ListItemType.GROUP);
        item.setPortraitUrl(group.getContactImage());
        item.setFirstChar(firstChar);
        return item;
    }

    /**
     * Same as the friend and group builders, but the row type is chosen by the caller.
     */
    public static ListItemModel createContactItem(String firstChar, ContactBean contact,
                                                  ListItemType type) {
        ListItemModel item = new ListItemModel(
                contact.getId(),
                contact.getContactName(),
                contact.getContactImage(),
                firstChar,
                type);
        item.setPortraitUrl(contact.getContactImage());
        item.setFirstChar(firstChar);
        return item;
    }


    /**
     * Header rows get id "-1" and no image. The index character is overwritten with the letter, so
     * a header built for an empty first character still reports "#".
     */
    public static ListItemModel createLetterItem(String firstChar, String letter) {
        ListItemModel item = new ListItemModel(
                "-1",
                letter,
                "",
                firstChar,
                ListItemType.TEXT);
        item.setFirstChar(letter);
        return item;
    }

    /**
     * 带有 首字母索引列表
     * 注意，外部调用前先把list按照拼音排序
     */
    public static List<ListItemModel> addLetterHeaders(List<ListItemModel> list) {
        if (list == null) {
            return null;
        }
        List<ListItemModel> result = new ArrayList<>();
        // Remembers the last header letter; starting empty means the first FRIEND or GROUP item
        // always gets a header.
        String fchar = "";
        for (ListItemModel listItemModel : list) {
            // Only FRIEND and GROUP rows get headers; other rows are copied through without
            // changing the remembered letter. Example: first characters A, A, B and empty give A
            // header, two items, B header, one item, # header, one item.
            if (listItemModel.getType() == ListItemType.GROUP || listItemModel.getType() == ListItemType.FRIEND){
                String firstChar = listItemModel.getFirstChar();
                // Empty first characters share the "#" header, which adjacent items whose first
                // character is literally "#" also reuse.
                if (TextUtils.isEmpty(firstChar)) {
                    if (!"#".equals(fchar)) {
                        fchar = "#";
                        result.add(createLetterItem(firstChar, "#"));
                    }
                }else {
                    if (!fchar.equals(firstChar)) {
                        fchar = firstChar;
                        result.add(createLetterItem(firstChar,firstChar));
                    }
                }
            }
            result.add(listItemModel);
        }
        return result;
    }

    /**
     * 带有 全部(@所有人)条目的列表，不带header
     */
    public static List<ListItemModel> buildSelectListWithAll(List<SelectContactBean> userList) {
        List<ListItemModel> mModelList = new ArrayList<>();
        // With a null user list the result is empty, without the ALL row.
        if (userList != null) {
            // The ALL row uses id "-1" and a drawable resource. It is added before sorting, so its
            // final place depends on ListItemComparator.
            ListItemModel atall = new ListItemModel("-1", "ALL", R.drawable.seal_ic_mention_at, "", " ", ListItemType.ATALL);
            mModelList.add(atall);
            for (SelectContactBean user : userList) {
                ListItemModel im = new ListItemModel(user.getId(), user.getName(), user.getUserImage(), user.getName(), ListItemType.FRIEND);
                im.setPortraitUrl(user.getUserImage());

                String fchar;
                // The index is the upper-cased first letter of the pinyin, for example "Z" when
                // toPinyin returns a string starting with "z". An empty name or empty pinyin falls
                // back to "#".
                if (TextUtils.isEmpty(user.getName()) || (TextUtils.isEmpty(fchar = PinyinUtil.getInstance().toPinyin(user.getName())))) {
                    fchar = "#";
                } else {
                    fchar = fchar.substring(0, 1).toUpperCase();
                }
                im.setFirstChar(fchar);
                mModelList.add(im);
            }
            Collections.sort(mModelList, ListItemComparator.getInstance());
        }
        return mModelList;
    }

    public static List<ListItemModel> buildSelectList(List<SelectContactBean> userList) {
        List<ListItemModel> mModelList = new ArrayList<>();
        // A null user list gives an empty list rather than null.
        if (userList != null) {
            for (SelectContactBean user : userList) {
                ListItemModel im = new ListItemModel(user.getId(), user.getName(), user.getUserImage(), user.getName(), ListItemType.FRIEND);
                im.setPortraitUrl(user.getUserImage());

                String fchar;
                if (TextUtils.isEmpty(user.getName()) || (TextUtils.isEmpty(fchar = PinyinUtil.getInstance().toPinyin(user.getName())))) {
                    fchar = "#";
                } else {
                    fchar = fchar.substring(0, 1).toUpperCase();
                }
                im.setFirstChar(fchar);
                mModelList.add(im);
            }
            Collections.sort(mModelList, ListItemComparator.getInstance());
        }
        return mModelList;
    }

}
