package com.cylalor.tv.common.tmpfj;

import com.alibaba.fastjson.JSON;
import com.cylalor.tv.common.error.pojo.OemsPojo;
import com.cylalor.tv.common.error.pojo.OemPojo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FjTmpTest {
    @Test
    public void t() {
        System.out.println("A " + JSON.parseObject("{\"oemPojos\":[{\"oemInfo\":\"x\",\"oemType\":\"0\"}]}", OemsPojo.class).getOemPojos().get(0));
        System.out.println("B " + JSON.parseObject("{\"oemInfo\":\"x\",\"oemType\":\"0\"}", OemPojo.class));
        com.alibaba.fastjson.parser.ParserConfig.getGlobalInstance().setAsmEnable(false);
        System.out.println("C " + JSON.parseObject("{\"oemInfo\":\"y\",\"oemType\":\"0\"}", OemPojo.class));
    }
}
