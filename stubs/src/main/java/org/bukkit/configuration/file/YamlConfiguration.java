// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	Map<String, Object> map = new HashMap<String, Object>();
	YamlConfiguration defaults;

	public YamlConfiguration options() {
		return this;
	}

	/**
	 * Ignored: defaults are only read by get and never copied into the map or the saved file,
	 * unlike Bukkit.
	 */
	public void copyDefaults(boolean value) {
	}

	public void setDefaults(YamlConfiguration defaults) {
		this.defaults = defaults;
	}

	public void load(File file) throws IOException {
		loadFromString(Files.readString(file.toPath()));
	}

	public void loadFromString(String contents) {
		Map<String, Object> loaded = new Yaml().load(contents);
		if (loaded != null)
			map = loaded;
	}

	public void save(File file) throws IOException {
		Files.writeString(file.toPath(), new Yaml().dump(map));
	}

	public void set(String path, Object value) {
		map.put(path, value instanceof ItemStack ? ((ItemStack) value).serialize() : value);
	}

	public Object get(String path) {
		Object value = map.get(path);
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/**
	 * A non-string value such as a number throws ClassCastException here; Bukkit returns its
	 * toString.
	 */
	public String getString(String path) {
		return (String) get(path);
	}

	@SuppressWarnings("unchecked")
	public ItemStack getItemStack(String path) {
		Object value = get(path);
		return value instanceof Map ? ItemStack.deserialize((Map<String, Object>) value) : null;
	}
}
