// Stand-in for NeoForge's PacketDistributor: a payload sent to all players is handed to the client
// handlers registered for its type (here the client runs in the same JVM).
package net.neoforged.neoforge.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public final class PacketDistributor {
    private static final Map<Class<?>, Consumer<Object>> CLIENT_HANDLERS = new ConcurrentHashMap<>();

    private PacketDistributor() {}

    @SuppressWarnings("unchecked")
    public static <T> void registerClientHandler(Class<T> type, Consumer<T> handler) {
        CLIENT_HANDLERS.put(type, (Consumer<Object>) handler);
    }

    public static void sendToAllPlayers(Object payload) {
        Consumer<Object> handler = CLIENT_HANDLERS.get(payload.getClass());
        if (handler != null) handler.accept(payload);
    }
}
