// Stand-in for the Bukkit API, which no registry reached here serves: only the members ScreenText calls,
// and getMain and getCommands, with which the stand-in server loads a plug-in.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

/** A plug-in's plugin.yml. */
public class PluginDescriptionFile {

    private final ConfigurationSection yaml;

    public PluginDescriptionFile(InputStream stream) {
        // Unlike Bukkit, a missing name, version or main is not rejected here.
        yaml = new ConfigurationSection(new Yaml().<Map<?, ?>>load(stream));
    }

    public String getName() {
        return yaml.getString("name");
    }

    public String getVersion() {
        return yaml.getString("version");
    }

    /** The author named by "author", then those listed under "authors". */
    public List<String> getAuthors() {
        List<String> authors = yaml.getStringList("authors");
        if (yaml.getString("author") != null) {
            authors.add(0, yaml.getString("author"));
        }
        return authors;
    }

    public String getWebsite() {
        return yaml.getString("website");
    }

    public String getMain() {
        return yaml.getString("main");
    }

    /** Each command that plugin.yml declares, with its keys such as "usage". */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) yaml.get("commands");
    }
}
