/*
 * Stand-in for the MATLAB Runtime's Java API: holds only what the jalsaria package calls, and
 * runs the component's MATLAB functions on GNU Octave (octave-cli).
 */
package com.mathworks.toolbox.javabuilder.internal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * One running instance of a component: its archive extracted to a folder, and one octave-cli
 * process with that folder on its path that runs every call, one at a time. Values cross as
 * JSON: Gson on this side, jsondecode and jsonencode on Octave's.
 */
public class MWMCR
{
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Written to the working folder as jalsaria_call.m: calls a function with the inputs of in.json (one JSON value a
     * line) and writes its outputs to out.json (one a line), or the error's message; then prints
     * the marker line that ends the call.
     */
    private static final String CALL_FUNCTION =
        "function jalsaria_call(name, nin, nout, dir, marker)\n"
        + "  status = 'ok';\n"
        + "  try\n"
        + "    args = cell(1, nin);\n"
        + "    if nin > 0\n"
        + "      lines = strsplit(fileread(fullfile(dir, 'in.json')), \"\\n\");\n"
        + "      for k = 1:nin\n"
        + "        args{k} = jsondecode(lines{k});\n"
        + "      end\n"
        + "    end\n"
        + "    out = cell(1, nout);\n"
        + "    if nout > 0\n"
        + "      [out{:}] = feval(name, args{:});\n"
        + "    else\n"
        + "      feval(name, args{:});\n"
        + "    end\n"
        + "    result = '';\n"
        + "    for k = 1:nout\n"
        + "      json = jsonencode(out{k});\n"
        + "      if isempty(json)\n"
        + "        json = '[]';\n"
        + "      end\n"
        + "      result = [result, json, \"\\n\"];\n"
        + "    end\n"
        + "  catch err\n"
        + "    status = 'error';\n"
        + "    result = err.message;\n"
        + "  end\n"
        + "  fid = fopen(fullfile(dir, 'out.json'), 'w');\n"
        + "  fputs(fid, result);\n"
        + "  fclose(fid);\n"
        + "  printf('%s %s\\n', marker, status);\n"
        + "  fflush(stdout);\n"
        + "end\n";

    private final String fMarker = "jalsaria-" + UUID.randomUUID();
    private final File fWorkDir;
    private Process fProcess;
    private Writer fToOctave;
    private BufferedReader fFromOctave;

    private MWMCR(File componentDir) throws MWException
    {
        try {
            fWorkDir = Files.createTempDirectory("jalsaria-mcr").toFile();
        } catch (IOException e) {
            throw new MWException("Cannot make a working folder: " + e.getMessage(), e);
        }
        try {
            Files.write(new File(fWorkDir, "jalsaria_call.m").toPath(),
                        CALL_FUNCTION.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            deleteWorkDir();
            throw new MWException("Cannot write to " + fWorkDir + ": " + e.getMessage(), e);
        }
        ProcessBuilder builder = new ProcessBuilder("octave-cli", "--quiet", "--norc",
            "--no-history", "--path", componentDir.getAbsolutePath(),
            "--path", fWorkDir.getAbsolutePath());
        builder.redirectError(ProcessBuilder.Redirect.INHERIT);
        try {
            fProcess = builder.start();
        } catch (IOException e) {
            deleteWorkDir();
            throw new MWException("Cannot start octave-cli (is GNU Octave installed and on the"
                + " PATH?): " + e.getMessage(), e);
        }
        fToOctave = new OutputStreamWriter(fProcess.getOutputStream(), StandardCharsets.UTF_8);
        fFromOctave = new BufferedReader(
            new InputStreamReader(fProcess.getInputStream(), StandardCharsets.UTF_8));
        try {
            // Octave saves no workspace file when it is ended
            send("more off\n"
                + "crash_dumps_octave_core(false);\n"
                + "sigterm_dumps_octave_core(false);\n"
                + "sighup_dumps_octave_core(false);\n"
                + "printf('%s ok\\n', '" + fMarker + "');\n"
                + "fflush(stdout);\n");
            awaitMarker();
        } catch (MWException e) {
            dispose();
            throw e;
        }
    }

    /**
     * Extracts the archive <code>componentName.ctf</code> from the options' source into the
     * folder <code>componentName_componentId</code> under the options' extract location, and
     * starts the Octave process that runs its functions.
     */
    public static MWMCR newInstance(MWComponentOptions options, Class<?> componentClass,
                                    String componentName, String componentId, int[] version)
        throws MWException
    {
        String ctfName = componentName + ".ctf";
        File componentDir = new File(options.getExtractLocation().getPath(),
                                     componentName + "_" + componentId);
        try (InputStream ctf = options.getCtfSource().open(ctfName)) {
            if (ctf == null) {
                throw new MWException("The component archive " + ctfName + " is missing from "
                    + options.getCtfSource());
            }
            ZipInputStream zip = new ZipInputStream(ctf);
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File target = new File(componentDir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    // Written beside the target and moved over it at once, so that instances
                    // made at the same time never see each other's part-written files
                    File part = File.createTempFile(target.getName(), ".part",
                                                    target.getParentFile());
                    Files.copy(zip, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    Files.move(part.toPath(), target.toPath(), StandardCopyOption.ATOMIC_MOVE);
                }
            }
        } catch (IOException e) {
            throw new MWException("Cannot extract " + ctfName + " to " + componentDir + ": "
                + e.getMessage(), e);
        }
        return new MWMCR(componentDir);
    }

    /**
     * Gives the inputs of a call as a List.
     */
    public static List<Object> getRhsCompat(Object[] rhs, MWFunctionSignature signature)
    {
        return Arrays.asList(rhs);
    }

    /**
     * Calls the function with the inputs of rhs and sets its first lhs.size() outputs into lhs.
     * What the function prints goes to System.out; its error is an MWException.
     */
    public synchronized void invoke(List lhs, List rhs, MWFunctionSignature signature)
        throws MWException
    {
        if (fProcess == null) {
            throw new MWException("This component instance has been disposed");
        }
        StringBuilder inputs = new StringBuilder();
        for (Object input : (List<?>) rhs) {
            inputs.append(GSON.toJson(input)).append('\n');
        }
        File in = new File(fWorkDir, "in.json");
        File out = new File(fWorkDir, "out.json");
        String results;
        try {
            Files.write(in.toPath(), inputs.toString().getBytes(StandardCharsets.UTF_8));
            send("jalsaria_call('" + signature.name + "', " + rhs.size() + ", " + lhs.size()
                + ", '" + fWorkDir.getAbsolutePath().replace("'", "''") + "', '" + fMarker
                + "');\n");
            boolean ok = awaitMarker();
            results = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
            if (!ok) {
                throw new MWException(results);
            }
        } catch (IOException e) {
            throw new MWException("Cannot pass the call to " + signature.name + " to Octave: "
                + e.getMessage(), e);
        }
        String[] outputs = results.split("\n");
        for (int i = 0; i < lhs.size(); i++) {
            lhs.set(i, toJava(JsonParser.parseString(outputs[i]), false));
        }
    }

    /**
     * Calls the function with the command-line arguments as char arrays and no outputs.
     */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException
    {
        invoke(new ArrayList<Object>(), Arrays.asList(args), signature);
    }

    /**
     * Ends the Octave process, and with it any figure it shows. A second call does nothing.
     */
    public synchronized void dispose()
    {
        if (fProcess == null) {
            return;
        }
        try {
            // Octave ends when its input closes.
            fToOctave.close();
            fProcess.waitFor(5, TimeUnit.SECONDS);
        } catch (IOException | InterruptedException e) {
            // The process is ended below all the same.
        }
        fProcess.destroy();
        fProcess = null;
        deleteWorkDir();
    }

    private void send(String commands) throws MWException
    {
        try {
            fToOctave.write(commands);
            fToOctave.flush();
        } catch (IOException e) {
            throw new MWException("Octave does not take commands: " + e.getMessage(), e);
        }
    }

    /**
     * Passes what Octave prints on to System.out up to the marker line.
     * @return Whether the marker line tells of success.
     */
    private boolean awaitMarker() throws MWException
    {
        try {
            for (String line; (line = fFromOctave.readLine()) != null; ) {
                int at = line.indexOf(fMarker);
                if (at < 0) {
                    System.out.println(line);
                } else {
                    System.out.print(line.substring(0, at));
                    System.out.flush();
                    return line.endsWith(" ok");
                }
            }
        } catch (IOException e) {
            throw new MWException("Cannot read from Octave: " + e.getMessage(), e);
        }
        throw new MWException("octave-cli ended unexpectedly");
    }

    private void deleteWorkDir()
    {
        File[] files = fWorkDir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
        fWorkDir.delete();
    }

    /**
     * MATLAB to Java: a number is a Double, an array a List, char a String, logical a Boolean;
     * a struct, also one that stands alone, is a List of Maps, one per element.
     */
    private static Object toJava(JsonElement json, boolean inArray)
    {
        if (json.isJsonNull()) {
            return null;
        }
        if (json.isJsonPrimitive()) {
            JsonPrimitive value = json.getAsJsonPrimitive();
            if (value.isBoolean()) {
                return value.getAsBoolean();
            }
            return value.isNumber() ? value.getAsDouble() : value.getAsString();
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<Object>();
            for (JsonElement element : json.getAsJsonArray()) {
                list.add(toJava(element, true));
            }
            return list;
        }
        Map<String, Object> struct = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, JsonElement> field : json.getAsJsonObject().entrySet()) {
            struct.put(field.getKey(), toJava(field.getValue(), false));
        }
        if (inArray) {
            return struct;
        }
        List<Object> structArray = new ArrayList<Object>();
        structArray.add(struct);
        return structArray;
    }
}
