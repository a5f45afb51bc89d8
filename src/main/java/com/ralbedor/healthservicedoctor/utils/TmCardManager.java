/*
 * Keeps one in-memory map from hospital code to card lists, shared by every caller through a
 * single instance. getRemotTmCardRepository fills it from the server and tracks lastTime and the
 * login token that owns the map; getDefaultCard and getAllCardsByHospital then read it. Each edit
 * method builds a deep copy through a Gson round trip, changes the copy and passes it to commit.
 * commit posts the whole map as JSON and, only after a successful reply, swaps it in together with
 * the server's lastTime. Until a load succeeds the map is empty.
 */
package com.ralbedor.healthservicedoctor.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.HandleResult;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.po.tmcard.TmCard;
import com.ralbedor.healthservicedoctor.tcm.RemotTmCardRepositoryListener;
import com.ralbedor.healthservicedoctor.tcm.UpdateTmCardRepositoryListener;
import com.ralbedor.healthservicedoctor.vo.appointment.PersonContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 就诊卡本: 按医院编码保存常用就诊人的就诊卡。整本以 JSON 作为服务器上的"常用就诊人信息"加载与提交,
 * 每次修改都先提交服务器, 成功后才替换本地内容。回调都在主线程。
 */
public class TmCardManager {
    /**
     * Created eagerly when the class loads, so every caller works on this one card book.
     */
    private static TmCardManager instance = new TmCardManager();

    // 医院编码 -> 就诊卡
    private Map<String, List<TmCard>> cards = new HashMap<>();
    // 本地内容对应的服务器更新时间, 加载时服务器只在内容更新过后才返回内容
    private long lastTime = 0;
    // 本地内容所属的登录 (token), 换了登录就重新加载
    private String owner;

    public static TmCardManager getInstance() {
        return instance;
    }

    /**
     * Loads the card book for the current login and reports through remotTmCardLoaded; when the
     * request fails, the map keeps whatever it held after the token check below.
     */
    public void getRemotTmCardRepository(final RemotTmCardRepositoryListener listener) {
        String token = UserSession.getInstance().getToken();
        // A null token, or one that differs from owner, clears the map and resets lastTime to 0,
        // so cards loaded under another login are not kept and the request carries 0.
        if (token == null || !token.equals(owner)) {
            cards = new HashMap<>();
            lastTime = 0;
            owner = token;
        }
        RequestEntity<String> requestEntity = new RequestEntity<>();
        // lastTime is appended directly to the URL, so a stored time of 0 makes the URL end in 0;
        // the request body is empty.
        OkHttpUtils.postString().url(Contants.APIURL.POST_HOSPITALREGISTERV1_2_LOADPERSONCONTENT.getUrl() + lastTime)
                .headers(requestEntity.getHeader()).content("").build()
                .execute(new JsonCallBack<ResponseEntity<PersonContent>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        listener.remotTmCardLoaded(new HandleResult(false, "服务器繁忙，请稍后尝试。"));
                    }

                    @Override
                    public void onResponse(ResponseEntity<PersonContent> response, RequestCall requestCall) {
                        if (!response.isOK()) {
                            listener.remotTmCardLoaded(new HandleResult(false, response.getErrorMsg()));
                            return;
                        }
                        PersonContent content = response.getRstData();
                        // A reply without content leaves the current map and lastTime untouched,
                        // yet it is still reported as success.
                        if (content != null && content.getContent() != null) {
                            cards = parse(content.getContent());
                            lastTime = content.getLastTime();
                        }
                        listener.remotTmCardLoaded(new HandleResult(true, ""));
                    }
                });
    }

    /**
     * 该医院的默认就诊卡, 没有时为 null
     */
    public TmCard getDefaultCard(String hospital) {
        // Iterates the live list stored in the map, or an empty one, and returns the first card
        // flagged default.
        for (TmCard card : getCards(cards, hospital)) {
            if (card.isDefualt()) {
                return card;
            }
        }
        return null;
    }

    /**
     * 该医院的全部就诊卡, 默认卡排在最前
     */
    public List<TmCard> getAllCardsByHospital(String hospital) {
        List<TmCard> list = new ArrayList<>();
        for (TmCard card : getCards(cards, hospital)) {
            if (card.isDefualt()) {
                // Each default card moves to the front. For [A, B, C] with B default the result is
                // [B, A, C]; with two defaults, the later one ends first. The list is new, but its
                // cards are the stored objects.
                list.add(0, card);
            } else {
                list.add(card);
            }
        }
        return list;
    }

    public void createTmCard(String hospital, TmCard tmCard, UpdateTmCardRepositoryListener listener) {
        // Serialising and re-parsing gives a copy whose lists and cards are separate objects, so
        // the edits below leave cards unchanged if commit fails.
        Map<String, List<TmCard>> copy = parse(new Gson().toJson(cards));
        List<TmCard> list = getCards(copy, hospital);
        // A new default card clears the flag on every existing card of that hospital in the copy,
        // keeping at most one default.
        if (tmCard.isDefualt()) {
            clearDefault(list);
        }
        list.add(tmCard);
        // getCards returns a detached empty list for a hospital not yet in the map, so the list
        // must be put back for the new card to be committed.
        copy.put(hospital, list);
        commit(copy, listener);
    }

    public void updateTmCard(String hospital, TmCard tmCard, UpdateTmCardRepositoryListener listener) {
        Map<String, List<TmCard>> copy = parse(new Gson().toJson(cards));
        List<TmCard> list = getCards(copy, hospital);
        if (tmCard.isDefualt()) {
            clearDefault(list);
        }
        // Replaces every card whose treatmentId matches; with no match, the list is committed
        // unchanged. When the replacement is a default, the other cards were already cleared
        // above.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTreatmentId().equals(tmCard.getTreatmentId())) {
                list.set(i, tmCard);
            }
        }
        commit(copy, listener);
    }

    public void deleteTmCard(String hospital, TmCard tmCard, UpdateTmCardRepositoryListener listener) {
        Map<String, List<TmCard>> copy = parse(new Gson().toJson(cards));
        List<TmCard> list = getCards(copy, hospital);
        // Walks backwards so that removing at i does not shift indices still to be visited; every
        // matching card is removed.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getTreatmentId().equals(tmCard.getTreatmentId())) {
                list.remove(i);
            }
        }
        commit(copy, listener);
    }

    public void updateDefualtCard(String hospital, String treatmentId, UpdateTmCardRepositoryListener listener) {
        Map<String, List<TmCard>> copy = parse(new Gson().toJson(cards));
        for (TmCard card : getCards(copy, hospital)) {
            // Sets the flag on the matching card and clears it on all others, so an unknown
            // treatmentId leaves the hospital without a default.
            card.setDefualt(card.getTreatmentId().equals(treatmentId));
        }
        commit(copy, listener);
    }

    private void commit(final Map<String, List<TmCard>> newCards, final UpdateTmCardRepositoryListener listener) {
        PersonContent content = new PersonContent();
        content.setContent(new Gson().toJson(newCards));
        RequestEntity<PersonContent> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(content);
        OkHttpUtils.postString().url(Contants.APIURL.POST_HOSPITALREGISTERV1_2_COMMITPERSONCONTENT.getUrl())
                .headers(requestEntity.getHeader()).content(requestEntity.getBody()).build()
                .execute(new JsonCallBack<ResponseEntity<PersonContent>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        listener.updateTmCardFinished(new HandleResult(false, "服务器繁忙，请稍后尝试。"));
                    }

                    @Override
                    public void onResponse(ResponseEntity<PersonContent> response, RequestCall requestCall) {
                        if (!response.isOK()) {
                            listener.updateTmCardFinished(new HandleResult(false, response.getErrorMsg()));
                            return;
                        }
                        // Only now does the edited copy become the local map, together with the
                        // server's new lastTime; on an error both stay as before.
                        cards = newCards;
                        lastTime = response.getRstData().getLastTime();
                        listener.updateTmCardFinished(new HandleResult(true, ""));
                    }
                });
    }

    private static Map<String, List<TmCard>> parse(String json) {
        Map<String, List<TmCard>> map = new Gson().fromJson(json, new TypeToken<HashMap<String, ArrayList<TmCard>>>() {
        }.getType());
        // Gson yields null for empty input or the JSON literal null, so an empty map is returned
        // instead and callers need no null check.
        return map == null ? new HashMap<String, List<TmCard>>() : map;
    }

    private static List<TmCard> getCards(Map<String, List<TmCard>> map, String hospital) {
        List<TmCard> list = map.get(hospital);
        // Returns the stored list itself when present, so changes to it alter that map; otherwise
        // returns a new empty list that is not in the map.
        return list == null ? new ArrayList<TmCard>() : list;
    }

    private static void clearDefault(List<TmCard> list) {
        for (TmCard card : list) {
            card.setDefualt(false);
        }
    }
}
