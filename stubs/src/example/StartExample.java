// The start: does the host's part and no more. Run under the stand-in loader, it constructs the mod
// with a mod event bus, as FML does, and posts one client tick.
package example;

import com.zenrarix.scoochmodcompat.ScoochModCompat;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class StartExample {
    private StartExample() {}

    public static void main(String[] args) {
        new ScoochModCompat(BusBuilder.builder().build());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
