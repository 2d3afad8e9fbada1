// Stand-in for CBC's NetworkPlatform: packets to clients tracking an entity are recorded, as no client connection exists.
package rbasamoyai.createbigcannons.multiloader;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.Entity;

public final class NetworkPlatform {
    public static final List<Object> SENT = new ArrayList<>();
    private NetworkPlatform() {}
    public static void sendToClientTracking(Object packet, Entity entity) { SENT.add(packet); }
}
