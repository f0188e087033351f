package me.evrolin.omegadeath.utilities;

import me.evrolin.omegadeath.OmegaDeath;
import me.evrolin.omegadeath.library.Utilities;

public class MessagesHandler {

    /**
     * The message at the path in messages.yml, or the fallback where the file has none, in colour.
     */
    public static String playerMessage(String path, String fallback) {
        final String message = OmegaDeath.getInstance().getMessagesFile().getString(path);
        return Utilities.colourise(message != null ? message : fallback);
    }
}
