// Stand-in for the Bukkit API, which no registry reached here serves: only the members ScreenText calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

/** A configuration read from a YAML file. */
public class FileConfiguration extends ConfigurationSection {

    public FileConfiguration(File file) {
        super(load(file));
    }

    private static Map<?, ?> load(File file) {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return new Yaml().<Map<?, ?>>load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
