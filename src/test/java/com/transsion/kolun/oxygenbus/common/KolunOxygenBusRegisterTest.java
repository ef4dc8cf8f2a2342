/*
 * Checks the bus client inside one Robolectric process: initClient registers this process's
 * channel with the bus server, a subscription made through SubscribeManager is counted by the
 * server's subscribe center, and data the center receives for that publisher reaches the
 * subscriber.
 */
package com.transsion.kolun.oxygenbus.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.RemoteException;

import com.transsion.apiinvoke.ipc.APISubscribeCenter;
import com.transsion.apiinvoke.ipc.ParcelPublishData;
import com.transsion.apiinvoke.ipc.ParcelPublisher;
import com.transsion.apiinvoke.subscribe.PublishData;
import com.transsion.apiinvoke.subscribe.Publisher;
import com.transsion.apiinvoke.subscribe.SubscribeManager;
import com.transsion.kolun.oxygenbus.OxygenBusService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KolunOxygenBusRegisterTest {

    @Test
    public void clientRegistersSubscribesAndReceivesDataPublishedElsewhere() throws RemoteException {
        Context context = RuntimeEnvironment.getApplication();
        KolunOxygenBusRegister.initClient(context);
        // The channel is keyed by the current process name, so that name is what the server is
        // asked about.
        String processName = ClassUtils.getCurProcessName(context);
        assertTrue(OxygenBusService.getOxygenBusServer(context).isChannelRegistered(processName));

        List<Serializable> received = new ArrayList<>();
        // The "today" subscription under DataCenter and Weather matches the Publisher made below,
        // which is why the center counts exactly one.
        SubscribeManager.getInstance("DataCenter", "Weather").addSubscribe("today",
                (publisher, data) -> received.add(data));
        APISubscribeCenter center = OxygenBusService.getSubscribeServer(context).getSubscribeCenter();
        Publisher publisher = Publisher.create("DataCenter", "Weather", "today");
        assertEquals(1, center.countSubscribe(new ParcelPublisher(publisher)));

        // The list is checked right after this call with no wait, so delivery has to finish inside
        // onPublishData on this thread.
        center.onPublishData(new ParcelPublishData(PublishData.create(publisher, "sunny")));

        assertEquals(1, received.size());
        assertEquals("sunny", received.get(0));
    }
}
