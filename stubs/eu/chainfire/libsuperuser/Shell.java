/*
 * Stand-in for the root shell library (eu.chainfire.libsuperuser), which no registry serves:
 * only the calls this app makes. It runs commands through this machine's real `su`.
 */
package eu.chainfire.libsuperuser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class Shell {
    public static class SU {
        /**
         * True when `su` runs and its shell answers as uid 0.
         */
        public static boolean available() {
            List<String> out = run("id");
            return out != null && !out.isEmpty() && out.get(0).contains("uid=0");
        }

        /**
         * Feeds the commands, one per line, to one `su` shell and returns what it printed, or
         * null when `su` could not be run.
         */
        public static List<String> run(String commands) {
            try {
                Process process = new ProcessBuilder("su").redirectErrorStream(true).start();
                Writer stdin = new OutputStreamWriter(process.getOutputStream(), "UTF-8");
                stdin.write(commands);
                stdin.write("\nexit\n");
                stdin.close();
                List<String> out = new ArrayList<>();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
                for (String line; (line = reader.readLine()) != null; ) {
                    out.add(line);
                }
                process.waitFor();
                return out;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
