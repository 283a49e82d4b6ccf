// Stand-in for Flutter's SpellCheckPlugin: registers on the channel and reports, as "start.end." spans
// (end inclusive), the words of the text that are not in its word list.
package io.flutter.plugin.editing;

import app.bridge.SpellCheckBridge;
import channels.ChannelReply;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class g_2 {
    private final Set<String> words = new HashSet<>();

    public g_2(SpellCheckBridge channel, Collection<String> words) {
        for (String word : words) {
            this.words.add(word.toLowerCase(Locale.ROOT));
        }
        channel.spellCheckHandler = this;
    }

    public void a(String locale, String text, ChannelReply reply) {
        ArrayList<String> spans = new ArrayList<>();
        Matcher matcher = Pattern.compile("\\p{L}+").matcher(text);
        while (matcher.find()) {
            if (!words.contains(matcher.group().toLowerCase(Locale.ROOT))) {
                spans.add(matcher.start() + "." + (matcher.end() - 1) + ".");
            }
        }
        reply.success(spans);
    }
}
