/*
 * Hands out one send manager per chat id from a static cache, which is open only between
 * initialize and release. Outside that window, or for a null id, callers get a shared manager
 * whose methods do nothing.
 */
package com.dordavel.channel.plugin.android.activity.chat3.manager.chat;

import java.util.HashMap;

public class ChatManager {
  private static ChatManagerImpl emptyChatManager = new EmptyChatManager();

  private static HashMap<String, ChatManagerImpl> chatManagers = new HashMap<>();

  private static boolean initialized;

  /**
   * Creates a RealChatManager lazily on the first call for an id and caches it, so later calls
   * with that id return the same instance and the same queues.
   */
  public static ChatManagerImpl get(String chatId) {
    boolean isMapValid = initialized && chatManagers != null && chatId != null;
    if (!isMapValid) return emptyChatManager;

    ChatManagerImpl chatManager = chatManagers.get(chatId);
    if (chatManager != null) return chatManager;
    chatManager = new RealChatManager(chatId);
    chatManagers.put(chatId, chatManager);
    return chatManager;
  }

  public static void initialize() {
    initialized = true;
  }

  /**
   * Releases every cached manager and then empties the map, so managers made after a later
   * initialize start with empty state.
   */
  public static void release() {
    initialized = false;
    if (chatManagers == null) return;
    for (ChatManagerImpl manager : chatManagers.values()) {
      if (manager == null) continue;
      manager.release();
    }
    chatManagers.clear();
  }
}
