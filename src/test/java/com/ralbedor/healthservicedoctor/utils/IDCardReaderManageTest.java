package com.ralbedor.healthservicedoctor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;

import com.ralbedor.healthservicedoctor.vo.record.IDCardInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IDCardReaderManageTest implements IDCardReaderManage.IDCardReaderUpdateDataCallback {
    private final List<Integer> states = new ArrayList<>();
    private final List<IDCardInfo> results = new ArrayList<>();

    @Before
    public void setUp() {
        IDCardReaderManage.getInstance().addIDCardReaderUpdateDataCallback(this);
    }

    @After
    public void tearDown() {
        IDCardReaderManage.getInstance().removeIDCardReaderUpdateDataCallback(this);
        System.clearProperty("idcard.reader.file");
    }

    @Override
    public void setBluetoothState(int state) {
        states.add(state);
    }

    @Override
    public void setIDCardInfoCallBack(IDCardInfo info) {
        results.add(info);
    }

    private IDCardInfo readCard(String fileContent) throws Exception {
        assertTrue(IDCardReaderManage.getInstance().connect("00:11:22:AA:BB:CC"));
        File file = File.createTempFile("card", ".txt");
        file.deleteOnExit();
        if (fileContent == null) {
            file.delete();
        } else {
            Files.write(file.toPath(), fileContent.getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty("idcard.reader.file", file.getPath());
        IDCardReaderManage.getInstance().readCard();
        long deadline = System.currentTimeMillis() + 5000;
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void cardIsReadFromTheNamedFile() throws Exception {
        IDCardInfo info = readCard("# 读卡器测试卡\n  name = 张三  \nsex=男\nnation=汉族\nbirth=19800101\n\naddress=重庆市渝中区某路1号\nnumber=110101198001010010\n");
        assertTrue(IDCardReaderManage.getInstance().getConnectState());
        assertEquals("张三|男|汉族|19800101|重庆市渝中区某路1号|110101198001010010", info.getName() + "|" + info.getSex() + "|"
                + info.getNational() + "|" + info.getBirthday() + "|" + info.getAddress() + "|" + info.getCardNo());
    }

    @Test
    public void missingFileOrNumberFailsTheRead() throws Exception {
        assertNull(readCard(null));
        results.clear();
        assertNull(readCard("name=张三\nnumber=\n"));
    }

    @Test
    public void openingBluetoothReportsStateOn() {
        BluetoothAdapter.getDefaultAdapter().disable();
        IDCardReaderManage.getInstance().openBluetooth();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(BluetoothAdapter.STATE_ON, (int) states.get(states.size() - 1));
    }
}
