/*
 * Manages the active login for a client of a remote server and derives the local and remote folder
 * layouts from it. setLogin runs the subclass's service checks on a candidate login, stores its
 * fields as preferences and makes it active. It then refreshes: it logs the status, probes chroot
 * state, writes tool paths into Constants and runs the subclass hook, and only then rebuilds both
 * path managers and notifies listeners. Listeners get userChanging on the caller's thread before
 * the switch and userChanged on a daemon thread after it. Subclasses supply the preference store,
 * the chroot probe and the service checks.
 */
package com.calvetro.users;

import com.calvetro.commons.model.ServiceStatus;
import com.calvetro.commons.model.UserLoginInfo;
import com.calvetro.commons.model.UserNotifyListener;
import com.calvetro.utils.Constants;
import com.calvetro.utils.IPrefs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One instance holds one active login, which both inner path managers read through the outer
 * reference. Their path strings stay null until notifyChangedListener first calls their init
 * methods.
 */
public abstract class UserManager implements IPrefs {

    /**
     * Status lines go here at INFO and listener failures at WARNING; the logger is shared by every
     * instance.
     */
    static final Logger LOGGER = Logger.getLogger("global");

    /**
     * Builds the local tree user.home/GPRO/<account>/<server URL>/<module id>/ with logs, tracks
     * and reports below it, and keeps each level as an absolute path string. Each getter wraps the
     * stored string in a new File on every call. Fields below the GPRO level stay null when no
     * login is active.
     */
    public class LocalPathManager {

        String gproLocalFolderStr;
        String userLocalFolderStr;
        String pipelineLocalFolderStr;
        String userLogFolderStr;
        String userTrackFolderStr;
        String userReportsFolderStr;

        /**
         * Clears every field first, so a logout leaves user-level paths null instead of keeping
         * the previous user's. The GPRO folder is created even with no login. Example: account
         * "u1" on server URL "srv1" with module id "M" gives ~/GPRO/u1/srv1/M/logs, .../tracks and
         * .../reports.
         */
        private void init() {
            this.gproLocalFolderStr = null;
            this.userLocalFolderStr = null;
            this.pipelineLocalFolderStr = null;
            this.userLogFolderStr = null;
            this.userTrackFolderStr = null;
            this.userReportsFolderStr = null;
            //gpro
            String gproHomeFolderName = "GPRO";
            File userPath = new File(System.getProperty("user.home"));
            File gproLocalFolder = new File(userPath, gproHomeFolderName);
            if (!gproLocalFolder.exists()) {
                // mkdir creates only one level; that works here because the levels are created
                // top-down, so each parent already exists.
                gproLocalFolder.mkdir();
            }
            this.gproLocalFolderStr = gproLocalFolder.getAbsolutePath();
            // user 
            if (activeLogin != null) {
                String userAccount = activeLogin.getUserName();
                String serverName = activeLogin.getHostInfo().getServerURL();
                File userLocalFolder = new File(gproLocalFolder, userAccount);
                if (!userLocalFolder.exists()) {
                    userLocalFolder.mkdir();
                }
                // The server URL is used verbatim as a folder name under the account, so one
                // account on two servers gets two separate trees.
                userLocalFolder = new File(userLocalFolder, serverName);
                if (!userLocalFolder.exists()) {
                    userLocalFolder.mkdir();
                }
                this.userLocalFolderStr = userLocalFolder.getAbsolutePath();
                // pipeline
                File pipelineLocalFolder = new File(userLocalFolder, getModuleId());
                if (!pipelineLocalFolder.exists()) {
                    pipelineLocalFolder.mkdir();
                }
                this.pipelineLocalFolderStr = pipelineLocalFolder.getAbsolutePath();
                //logs folder 
                File localFolder = new File(pipelineLocalFolder, "logs");
                if (!localFolder.exists()) {
                    // mkdirs is used for the leaf folders, but the parent was created just above
                    // either way.
                    localFolder.mkdirs();
                }
                this.userLogFolderStr = localFolder.getAbsolutePath();
                //track folder 
                localFolder = new File(pipelineLocalFolder, "tracks");
                if (!localFolder.exists()) {
                    localFolder.mkdirs();
                }
                this.userTrackFolderStr = localFolder.getAbsolutePath();
                //report folder
                localFolder = new File(pipelineLocalFolder, "reports");
                if (!localFolder.exists()) {
                    localFolder.mkdirs();
                }
                this.userReportsFolderStr = localFolder.getAbsolutePath();
            }

        }

        /**
         * With no active login only this getter has a value; the others wrap a null string.
         */
        public File getGproHome() {
            return new File(gproLocalFolderStr);
        }

        public File getuserFolder() {
            return new File(userLocalFolderStr);
        }

        public File getModuleFolder() {
            return new File(pipelineLocalFolderStr);
        }

        public File getModuleFolder(String child) {
            return new File(pipelineLocalFolderStr, child);
        }

        public File getLogFolder() {
            return new File(userLogFolderStr);
        }

        public File getLogFolder(String child) {
            return new File(userLogFolderStr, child);
        }

        public File getTrackFolder() {
            return new File(userTrackFolderStr);
        }

        public File getTrackFolder(String child) {
            return new File(userTrackFolderStr, child);
        }  
        public File getReportFolder() {
            return new File(userReportsFolderStr);
        }

        public File getReportFolder(String child) {
            return new File(userReportsFolderStr, child);
        }  
    }

    /**
     * Builds remote paths as plain strings, each folder ending in '/'. The layout depends on
     * getIsChRooted and on a home path that init fetches over HTTP.
     */
    public class RemotePathManager { 
        String remoteUserHomePath; 
        String remoteGproFolder;
        String remoteAppUserFolder;
        String remoteAppTrackFolder;
        String remoteAppLogFolder;
        String remoteUserHistoryFile;
        String remoteUserSubmittedPipelinesFolder;
        String remoteUserSubmittedProjectFolder;
        String remoteLockFolder;
        String remoteTmpFolder;

        /**
         * Example without chroot, home "/home/u1", module id "M": base "/home/u1/.gpro/", app
         * "/home/u1/.gpro/M/", track ".../M/track/", history ".../M/hist.hist". Lock and tmp sit
         * under the base rather than the module folder, so every module shares them. When
         * chrooted, the base is "/.gpro/" and the rest follows from it.
         */
        private void init() {
            this.remoteTmpFolder = null;
            this.remoteLockFolder = null;
            this.remoteUserSubmittedProjectFolder = null;
            this.remoteUserSubmittedPipelinesFolder = null;
            this.remoteUserHistoryFile = null;
            this.remoteAppLogFolder = null;
            this.remoteAppTrackFolder = null;
            this.remoteAppUserFolder = null;
            this.remoteGproFolder = null;
            this.remoteUserHomePath = null;
            if (activeLogin != null) { 
                // UserManager.this is needed because this inner class declares its own
                // getUserHomePath getter, which would otherwise be called. The outer method
                // returns "" on failure, which makes the non-chroot base "/.gpro/".
                this.remoteUserHomePath= UserManager.this.getUserHomePath();  
                this.remoteGproFolder = "/.gpro/";
                // This may run the subclass chroot probe if it has not been run through
                // getIsChRooted yet.
                if (!getIsChRooted()) {
                    this.remoteGproFolder = remoteUserHomePath + remoteGproFolder;
                }
                this.remoteAppUserFolder = this.remoteGproFolder + getModuleId() + "/";
                this.remoteAppTrackFolder = this.remoteAppUserFolder + "track/";
                this.remoteAppLogFolder = this.remoteAppUserFolder + "logs/";
                this.remoteUserHistoryFile = this.remoteAppUserFolder + "hist.hist";
                this.remoteUserSubmittedPipelinesFolder = this.remoteAppUserFolder + "Pipelines/";
                this.remoteUserSubmittedProjectFolder = this.remoteAppUserFolder + "Projects/";
                this.remoteLockFolder = remoteGproFolder + "lock/";
                this.remoteTmpFolder = remoteGproFolder + "tmp/";
            }
        }

        

        public String getUserHomePath() {
            return remoteUserHomePath;
        }

        public String getRemoteGproFolder() { 
            return remoteGproFolder;
        }

        public String getRemoteAppUserFolder() { 
            return remoteAppUserFolder;
        }

        public String getRemoteAppTrackFolder() { 
            return remoteAppTrackFolder;
        }
         
        public String getRemoteAppLogFolder() { 
            return remoteAppLogFolder;
        }

        public String getRemoteUserHistoryFile() { 
            return remoteUserHistoryFile;
        }

        public String getRemoteUserSubmittedPipelinesFolder() { 
            return remoteUserSubmittedPipelinesFolder;
        }

        /**
         * The child is appended as-is with no separator handling: "p1" gives ".../Pipelines/p1".
         */
        public String getRemoteUserSubmittedPipelinesFolder(String child) { 
            return remoteUserSubmittedPipelinesFolder+child;
        }

        public String getRemoteUserSubmittedProjectFolder() { 
            return remoteUserSubmittedProjectFolder;
        }
        /**
         * Appends the child directly after the trailing '/', the same way as the pipelines
         * variant.
         */
        public String getRemoteUserSubmittedProjectFolder(String child) { 
            return remoteUserSubmittedProjectFolder+child;
        }
        

        public String getRemoteLockFolder() { 
            return this.remoteLockFolder;
        }

        public String getRemoteTmpFolder() { 
            return this.remoteTmpFolder;
        }
 
        
        /**
         * On a chrooted host this strips the home prefix: with home "/home/u1", "/home/u1/data/x"
         * becomes "/data/x". Without chroot, or when the prefix is absent, the path is returned
         * unchanged.
         */
        public String sanitizeFTPFilePath(String filePath) {            
            if (getIsChRooted()
                    && filePath.startsWith(remoteUserHomePath)) {
                filePath = filePath.replaceFirst(remoteUserHomePath, "");
            }
            return filePath;
        }

        // On chrooted hosts, relative paths are anchored at $HOME
        public String sanitizeFilePathWithTelda(String filePath) {
            if (!getIsChRooted()) { 
                return filePath;
            }
            
            // Examples with home "/home/u1": "" becomes "$HOME", "/data/x" and "data/x" both
            // become "$HOME/data/x", and "/home/u1/a" or "$HOME/a" are kept as they are.
            if (filePath.startsWith(remoteUserHomePath) || filePath.startsWith("$HOME")) {
                //do nothing 
            } else if (filePath.isEmpty()) {
                filePath = "$HOME";
            } else {
                if (filePath.charAt(0) == '/') {
                    filePath = filePath.substring(1);
                }
                filePath = "$HOME/" + filePath;
            } 
            return filePath;
        }
    } 

    /**
     * A null value means logged out. setLogin replaces it only after the new login passes its
     * checks, or clears it when given null.
     */
    protected UserLoginInfo activeLogin = null;
    /**
     * Set only by getIsChRooted after its first probe. userConnectionRefresh probes on every login
     * without touching this flag.
     */
    boolean isChrootedInitilezed = false;
    /**
     * getIsChRooted returns this default of true unless chechIfRooted changes it.
     */
    protected boolean ischRooted = true;

    /**
     * Both managers are bound to this instance at construction; their fields stay null until
     * notifyChangedListener runs their init.
     */
    LocalPathManager localPathManager = new LocalPathManager();
    RemotePathManager hostPathManager = new RemotePathManager();

    /**
     * Callers get an exception instead of null when nobody is logged in.
     */
    public UserLoginInfo getUserLoginInfo() throws InvalidLoginInfoException {
        if (activeLogin == null) {
            throw new InvalidLoginInfoException();
        }
        return activeLogin;

    }

    /**
     * A null login fires userChanging, clears the active login and throws, but fires no
     * userChanged. A login equal to the current one returns true with no check and no
     * notification. A login that fails its checks returns false and leaves the old login and the
     * stored preferences untouched.
     */
    public boolean setLogin(UserLoginInfo newLogin)
            throws InvalidLoginInfoException, IOException {

        if (newLogin == null) {
            notifyChangingListener();
            activeLogin = null;
            throw new InvalidLoginInfoException("New Login info can not be empty");
        }
        if ((activeLogin != null) && (activeLogin.equals(newLogin))) {
            return true;
        }

        String userName = newLogin.getUserName();
        String host = newLogin.getHostInfo().getServerURL();
        int sshPort = newLogin.getHostInfo().getSshPort();
        int ftpPort = newLogin.getHostInfo().getFtpPort();
        int httpPort = newLogin.getHostInfo().getHttpPort();
        String password = newLogin.getPassword();
        String scheme = newLogin.getHostInfo().getScheme();
        // The checks run against the candidate before any state changes, so a failure here has no
        // side effects.
        if (testConnection(newLogin)) {
            // Listeners hear userChanging before the preferences are overwritten and the login is
            // swapped.
            notifyChangingListener();
            this.put("ssh_host", host);
            this.put("ssh_port", Integer.toString(sshPort));
            this.put("http_port", Integer.toString(httpPort));
            this.put("ftp_port", Integer.toString(ftpPort));
            this.put("ftp_scheme", scheme);
            this.put("ssh_user", userName);
            this.put("ssh_password", password);
            this.put("email", newLogin.getEmailAddress());
            // Must be assigned before the refresh, because the chroot probe, the path managers and
            // echoStatus all read activeLogin.
            activeLogin = newLogin;
            // An IOException from postLoginHandle propagates from here, after the preferences and
            // activeLogin are already updated but before listeners get userChanged.
            userConnectionRefresh();
            notifyChangedListener();
            return true;
        }
        return false;
    }

    /**
     * Order matters: the chroot probe and the Constants tool paths are set before the subclass
     * hook runs. echoStatus runs even when logged out.
     */
    protected void userConnectionRefresh() throws IOException {
        echoStatus();
        if (activeLogin != null) {
            chechIfRooted();
            this.initAppPaths();
            postLoginHandle();
        }
    }

    protected abstract void postLoginHandle() throws IOException;

    /**
     * When logged out it logs empty user and host strings. It uses the server name, while the
     * folder layouts use the server URL.
     */
    private void echoStatus() {
        String host = "";
        String user = "";
        if (activeLogin != null) {
            host = activeLogin.getHostInfo().getServerName();
            user = activeLogin.getUserName();
        }
        LOGGER.log(Level.INFO, String.format("Current user is [%1$s] at %2$s", user, host));
    }

    /**
     * Probes lazily on the first call and caches the result through the flag; later calls return
     * the stored value.
     */
    public boolean getIsChRooted() {
        if (!isChrootedInitilezed) {
            chechIfRooted();
            this.isChrootedInitilezed = true;
        }
        return ischRooted;
    } 

    protected abstract void chechIfRooted(); 

    /**
     * A plain list with no duplicate check; the background thread in notifyChangedListener
     * iterates it.
     */
    ArrayList<UserNotifyListener> userNotifyListeners = new ArrayList<>();

    public void addUserNotiferList(UserNotifyListener listener) {
        // Each listener is given this manager before it is added, so it can query the new login
        // when notified.
        listener.setUserManager(this);
        userNotifyListeners.add(listener);
    }

    /**
     * List.remove drops only the first matching entry if a listener was added twice.
     */
    public void removeUserNotiferList(UserNotifyListener listener) {
        userNotifyListeners.remove(listener);
    }

    /**
     * Both path managers are rebuilt on the calling thread before the thread starts, so listeners
     * see the new paths. Listeners then run in list order on a daemon thread, which does not keep
     * the JVM alive. An exception from one is logged and the loop moves on to the next.
     */
    protected void notifyChangedListener() { 
        localPathManager.init();
        hostPathManager.init();  
        Thread backgroundThread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (UserNotifyListener listener : userNotifyListeners) {
                    try {
                        listener.userChanged();
                    } catch (Exception ex) {
                        LOGGER.log(Level.WARNING, "notifyChangedListener : can not notify listener Object may be unavalaibe .");
                    }
                }
            }
        }); 
        backgroundThread.setDaemon(true);
        backgroundThread.start(); 
    }

    /**
     * Runs on the caller's thread, one listener at a time in list order. A listener that throws is
     * logged and skipped.
     */
    protected void notifyChangingListener() {
        for (UserNotifyListener listener : userNotifyListeners) {
            try {
                listener.userChanging();
            } catch (Exception ex) {
                LOGGER.log(Level.WARNING, "notifyChangingListener : can not notify listener Object may be unavalaibe .");
            }

        }
    }




    // Asks the server's web service for the user's home directory; empty on failure
    private String getUserHomePath() {
        // Stays empty unless the response contains a non-blank line, so every failure path returns
        // "".
        String userHomePath = "";
        String host = activeLogin.getHostInfo().getServerURL();
        String userName = activeLogin.getUserName();
        int httpPort = this.activeLogin.getHostInfo().getHttpPort();
        URL url;
        // Port 80 is left implicit; port 8080 turns host "srv1" into "srv1:8080".
        if (httpPort != 80) {
            host += ":" + httpPort;
        }
        try {
            url = new URL("http://" + host + "/gpro/gpro/getUserHomePath.php?username="
                    + URLEncoder.encode(userName, StandardCharsets.UTF_8));
            try {
                URLConnection connection = url.openConnection();
                connection.setConnectTimeout(15000);
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                try {
                    String linea;
                    // The last non-blank line wins and is kept untrimmed: lines "", "/home/u1", ""
                    // give "/home/u1".
                    while ((linea = in.readLine()) != null) {
                        if (!linea.trim().isEmpty()) {
                            userHomePath = linea;
                        }
                    }
                } finally {
                    in.close();
                }

            } catch (IOException e) {
                // Network and read errors are printed, and the empty default is returned.
                e.printStackTrace();
            }

        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        return userHomePath;
    }

 

 

    public String getModuleId() {
        // Example: a module id of "My Module" yields "MyModule", which both path managers use as a
        // folder name.
        return Constants.MODULE_ID.replace(" ", "");
    } 

    public LocalPathManager getLocalPathManager() {
        return this.localPathManager ;
    }

    public RemotePathManager getHostPathManager() {
        return this.hostPathManager;
    }

    /**
     * Overwrites static tool paths in Constants, which affects every reader of those fields. Most
     * entries are binPath plus a file name with no separator, so bin path "/opt/b/" gives
     * "/opt/b/bwa". Some carry an interpreter prefix such as "php ", "perl ", "python " or "java
     * -jar ". The bamtools and runBESST entries are bare names that do not depend on binPath.
     */
    private void initAppPaths() {  
        // Reads SERVER_BIN_PATH from preferences, so this reflects whatever fetchDatabaseSettings
        // last stored.
        String binPath = getBinPath(this);
        Constants.PIPELINE_AUGUSTUS_CONFIG = binPath + "/augustus_config";
        Constants.PIPELINE_AUGUSTUS_EXE = binPath + "augustus";
        Constants.PIPELINE_AUGUSTUS_SCRIPT = binPath + "augustusBatch.jar";
        Constants.PIPELINE_AUGUSTUS_SCRIPT_PATH = binPath + "augustus_scripts";
        Constants.PIPELINE_BAMTOOLS_EXE = "bamtools";
        Constants.PIPELINE_BESST_EXE = "runBESST";
        Constants.PIPELINE_BLASR_EXE = binPath + "blasr";
        Constants.PIPELINE_BLASTALL_EXE = binPath + "blastall";
        Constants.PIPELINE_BLAST_DB_PATH = binPath + "database/blast";
        Constants.PIPELINE_BLASTXML_EXE = binPath + "blastxml.php";
        Constants.PIPELINE_BOWTIE2_EXE = binPath + "bowtie2";
        Constants.PIPELINE_BWA_EXE = binPath + "bwa";
        Constants.PIPELINE_CANU_EXE = binPath + "canu";
        Constants.PIPELINE_CUTADAPT_PATH = binPath + "cutadapt";
        Constants.PIPELINE_EXTRACT_FASTACMD_EXE = "php " + binPath + "ExtractFastacmd.php";
        Constants.PIPELINE_EXTRACT_SEQUENCES_FASTA_DATABASE_EXE = "php " + binPath + "ExtractSequences.php";
        Constants.PIPELINE_FASTQ_COLLAPSER = "java -jar " + binPath + "FastqCollapser.jar";
        Constants.PIPELINE_FASTQC_PATH = binPath + "fastqc";
        Constants.PIPELINE_FASTQ_CSV_TRIMMER = "java -jar " + binPath + "FastqCsvTrimmer.jar";
        Constants.PIPELINE_FASTQ_INTERSECT = "java -Xmx10000m -jar " + binPath + "FastqIntersect.jar";
        Constants.PIPELINE_FASTQ_MID_CLEANER = "java -jar " + binPath + "FastqMidCleaner.jar";
        Constants.PIPELINE_FASXTOOLKIT_FASTA_CLIPPING_HISTOGRAM_EXE = "perl " + binPath + "fasta_clipping_histogram.pl";
        Constants.PIPELINE_FASXTOOLKIT_FASTA_FORMATTER_EXE = binPath + "fasta_formatter";
        Constants.PIPELINE_FASXTOOLKIT_FASTA_NUCLEOTIDES_CHANGER_EXE = binPath + "fasta_nucleotide_changer";
        Constants.PIPELINE_FASXTOOLKIT_FASTQ_QUALITY_CHART_EXE = binPath + "fastq_quality_boxplot_graph.sh";
        Constants.PIPELINE_FASXTOOLKIT_FASTQ_QUALITY_FILTER_EXE = binPath + "fastq_quality_filter";
        Constants.PIPELINE_FASXTOOLKIT_FASTQ_TO_FASTA_EXE = binPath + "fastq_to_fasta";
        Constants.PIPELINE_FASXTOOLKIT_FASTX_ARTIFACTS_FILTER_EXE = binPath + "fastx_artifacts_filter";
        Constants.PIPELINE_FASXTOOLKIT_FASTX_BARCODE_SPLITTER_EXE = "perl " + binPath + "fastx_barcode_splitter.pl";
        Constants.PIPELINE_FASXTOOLKIT_FASTX_CLIPPER_EXE = binPath + "fastx_clipper";
        Constants.PIPELINE_FASXTOOLKIT_FASTX_COLLAPSER_EXE = binPath + "fastx_collapser";
        Constants.PIPELINE_FASXTOOLKIT_FASTX_NUCLEOTIDE_DISTRIBUTION_EXE = binPath + "fastx_nucleotide_distribution_graph.sh";
        Constants.PIPELINE_FASXTOOLKIT_FASTX_RENAMER_EXE = binPath + "fastx_renamer";
        Constants.PIPELINE_FASXTOOLKIT_FASTX_REVERSE_COMPLEMENT_EXE = binPath + "fastx_reverse_complement";
        Constants.PIPELINE_FASXTOOLKIT_FASTX_STATISTICS_EXE = binPath + "fastx_quality_stats";
        Constants.PIPELINE_FASXTOOLKIT_FASTX_TRIMMER_EXE = binPath + "fastx_trimmer";
        Constants.PIPELINE_FILTER_REDUNDANT_CSV_EXE = "java -jar " + binPath + "removeRedundantCsv.jar";
        Constants.PIPELINE_FORMAT_CSV_EXE = "php " + binPath + "process_multi_hsp_csv.php";
        Constants.PIPELINE_FORMATDB_EXE = binPath + "formatdb";
        Constants.PIPELINE_GAPCLOSER_EXE = binPath + "GapCloser";
        Constants.PIPELINE_GMAP = binPath + "gmap";
        Constants.PIPELINE_HMM_CREATE_PROFILE_SCRIPT = binPath + "pipelineHmm.php";
        Constants.PIPELINE_HMM_DB_PATH = binPath + "database/hmm";
        Constants.PIPELINE_HMMEMIT_EXE = binPath + "hmmemit";
        Constants.PIPELINE_HMMPARSE_SCRIPT = binPath + "HMM3Parser.jar";
        Constants.PIPELINE_HMMPFAM_BATCH_SCRIPT = binPath + "hmmPfamBatch.php";
        Constants.PIPELINE_HMMPFAM_EXE = binPath + "hmmpfam";
        Constants.PIPELINE_HMMSCAN_BATCH_SCRIPT = binPath + "HMMScanBatch.jar";
        Constants.PIPELINE_HMMSCAN_EXE = binPath + "hmmscan";
        Constants.PIPELINE_HMMSEARCH_BATCH_SCRIPT = binPath + "HMMSearchBatch.jar";
        Constants.PIPELINE_HMMSEARCH_EXE = binPath + "hmmsearch";
        Constants.PIPELINE_INTERPRO_EXE = binPath + "iprscan/bin/iprscan";
        Constants.PIPELINE_INTERPRO_PARSE_EXE = binPath + "InterproParser.jar";
        Constants.PIPELINE_INTERPRO_SCRIPT = binPath + "InterProLauncher.jar";
        Constants.PIPELINE_MERGE_CSV_EXE = "php " + binPath + "merge_csv.php";
        Constants.PIPELINE_OASES_PATH = binPath + "oases";
        Constants.PIPELINE_OASES_PIPELINE_PATH = binPath + "oases_pipeline.py";
        Constants.PIPELINE_OPERALG_BIN_EXE = binPath + "OPERA-LG";
        Constants.PIPELINE_OPERALG_BIN_FOLDER = binPath + "opera_bin";
        Constants.PIPELINE_OPERALG_EXE = "perl " + binPath + "OPERA-long-read.pl";
        Constants.PIPELINE_PARSE_BLAST_XML_EXE = "php " + binPath + "ParseBlastXml.php";
        Constants.PIPELINE_PICARD_EXE = "java -Xmx4g -jar " + binPath + "picard.jar";
        Constants.PIPELINE_PLATANUS_INTERNAL_TRIM = binPath + "platanus_internal_trim";
        Constants.PIPELINE_PREPROCESSING_CSFASQ_TO_CSFASTQ_EXE = binPath + "solid2fastq";
        Constants.PIPELINE_PREPROCESSING_CSFASQ_TO_FASTQ_EXE = binPath + "csFastq2fastq.sh";
        Constants.PIPELINE_PREPROCESSING_CSFASTA_TO_FASTQ_EXE = binPath + "csFasta_qual2fastq.sh";
        Constants.PIPELINE_PREPROCESSING_FASTAQUAL_TO_FASTQ_EXE = binPath + "fastaQual2fastq.pl";
        Constants.PIPELINE_PRINSEQ_PATH = "perl " + binPath + "prinseq-lite.pl";
        Constants.PIPELINE_REMOVE_REDUNDANT_SCRIPT = binPath + "removeRedundantCsv.jar";
        Constants.PIPELINE_REVERSE_FRAME_EXE = "php " + binPath + "reverse_sequences_with_frame.php";
        Constants.PIPELINE_SOAP_127_EXE = binPath + "SOAPdenovo-127mer";
        Constants.PIPELINE_SOAP_63_EXE = binPath + "SOAPdenovo-63mer";
        Constants.PIPELINE_SOAP_TRANS_127_EXE = " " + binPath + "SOAPdenovo-Trans-127mer";
        Constants.PIPELINE_SOAP_TRANS_31_EXE = " " + binPath + "SOAPdenovo-Trans-31mer";
        Constants.PIPELINE_SPADES_EXE = "python " + binPath + "spades.py";
        Constants.PIPELINE_TRIMMOMATIC = "java -jar " + binPath + "trimmomatic.jar";
        Constants.PIPELINE_VELVETG_PATH = binPath + "velvetg";
        Constants.PIPELINE_VELVETH_PATH = binPath + "velveth";
    }

    /**
     * Returns false for a null login without consulting the subclass.
     */
    public boolean testConnection(UserLoginInfo userLogin) {
        if (userLogin != null) {
            List<ServiceStatus> services = getCheckStatus(userLogin);
            return checkServices(services);
        }
        return false;
    }

    public abstract List<ServiceStatus> getCheckStatus(UserLoginInfo userLogin);

    /**
     * Stops at the first check that fails. Any exception while iterating or checking counts as
     * failure. An empty list passes.
     */
    private boolean checkServices(List<ServiceStatus> services) {
        try {
            for (ServiceStatus ss : services) {
                if (!ss.runCheck()) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
        return false;
    }

    /**
     * Checks the active login again; this is false when logged out.
     */
    public boolean testConnection() {
        if (activeLogin != null) {
            return testConnection(activeLogin);
        }
        return false;
    }

    public boolean isLogin() {
        if (activeLogin == null) {
            return false;
        }
        return true;
    }

    public String getBinPath() {
        return UserManager.getBinPath(this);
    } 
     

    /**
     * Both a missing key and a stored empty string fall back to Constants.PIPELINE_BASE_PATH.
     */
    public static String getBinPath(UserManager userManager) {
        String downloaded_bin_path = userManager.get("SERVER_BIN_PATH", Constants.PIPELINE_BASE_PATH);
        if (downloaded_bin_path == null || downloaded_bin_path.isEmpty()) {
            downloaded_bin_path = Constants.PIPELINE_BASE_PATH;
        }
        return downloaded_bin_path;
    }

    /**
     * Fills preferences from the server's settings reply. It does not call savePreferences, so
     * persisting the values is left to the caller.
     */
    public static void fetchDatabaseSettings(UserManager preferences, String host, String user, String hash)
            throws IOException {
        // The credentials go URL-encoded in the body of a form POST, not in the address
        URL url = new URL("http://" + host + "/gpro/db_settings/db_connection.php");
        URLConnection urlConn = url.openConnection();
        // Enabling output makes URLConnection send a POST; the connect timeout is 30 seconds.
        urlConn.setConnectTimeout(30000);
        urlConn.setDoOutput(true);
        try (OutputStream out = urlConn.getOutputStream()) {
            // The hash is lower-cased before encoding. The try-with-resources closes the body
            // before the response is read.
            out.write(("user=" + URLEncoder.encode(user, StandardCharsets.UTF_8) + "&pass="
                    + URLEncoder.encode(hash.toLowerCase(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        }

        BufferedReader in = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
        try {
            String[] parts;

            // These defaults are written first, so they survive when the reply omits PBS or
            // ssh_home_prefix.
            preferences.put("PBS", "NO");
            preferences.put("ssh_home_prefix", "home");
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.isEmpty()) {
                    // The line is split at the first colon only, so values may contain colons:
                    // "DB_HOST:h:3306" stores "h:3306". Keys not in the chain below are ignored.
                    parts = line.split(":", 2);
                    // The DB_PASS value is masked in console output; every other line is echoed in
                    // full.
                    System.out.println("line: " + (parts[0].equals("DB_PASS") ? "DB_PASS:****" : line));
                    if (parts[0].equals("DB_HOST")) {
                        preferences.put("DB_HOST", parts[1]);
                    } else if (parts[0].equals("DB_USER")) {
                        preferences.put("DB_USER", parts[1]);
                    } else if (parts[0].equals("DB_PASS")) {
                        preferences.put("DB_PASS", parts[1]);
                    } else if (parts[0].equals("DB_PIPELINE")) {
                        preferences.put("DB_PIPELINE", parts[1]);
                    } else if (parts[0].equals("DB_TAXONOMY")) {
                        preferences.put("DB_TAXONOMY", parts[1]);
                    } else if (parts[0].equals("DB_COG")) {
                        preferences.put("DB_COG", parts[1]);
                    } else if (parts[0].equals("DB_KOG")) {
                        preferences.put("DB_KOG", parts[1]);
                    } else if (parts[0].equals("DB_ORTHOMCL")) {
                        preferences.put("DB_ORTHOMCL", parts[1]);
                    } else if (parts[0].equals("PBS")) {
                        preferences.put("PBS", parts[1]);
                    } else if (parts[0].equals("ssh_home_prefix")) {
                        preferences.put("ssh_home_prefix", parts[1]);
                    } else if (parts[0].equals("MAX_PROCESSES")) {
                        preferences.put("MAX_PROCESSES", parts[1]);
                    } else if (parts[0].equals("SERVER_BIN_PATH")) {
                        preferences.put("SERVER_BIN_PATH", parts[1]);
                    } else if (parts[0].equals("DEMO_MODE")) {
                        preferences.put("DEMO_MODE", parts[1]);
                    } else if (parts[0].equals("DEFAULT_NUMBER_PROCESSES")) {
                        preferences.put("DEFAULT_NUMBER_PROCESSES", parts[1]);
                    } else if (parts[0].equals("EXPIRES_ON")) {
                        preferences.put("EXPIRES_ON", parts[1]);
                    }
                }
            }
        } finally {
            in.close();
        }
        // Prints the stored expiry, or an empty string if none has ever been stored.
        System.out.println("expires_on: " + preferences.get("EXPIRES_ON", "") + "\n");
    }

    /**
     * The abstract preference lookup that this class uses for SERVER_BIN_PATH and EXPIRES_ON.
     */
    @Override
    public abstract String get(String key, String defaultValue);

    /**
     * setLogin and fetchDatabaseSettings write through this method.
     */
    public abstract void put(String key, String value);

    /**
     * Nothing in this class calls it; persistence is up to the subclass or the caller.
     */
    public abstract void savePreferences();

}
