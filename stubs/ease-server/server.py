#!/usr/bin/env python3
"""Stand-in for the EASE server (the real one cannot be had), written from the client in
src/main/java/com/cydavia/sdk and /work/shared/PROTOCOL.md. It also serves the stand-in for the
single sign-on service (stubs/sso/login.html) at /sso/.

  python3 stubs/ease-server/server.py [--port 18080] [--state DIR]

It answers the JSON-RPC POSTs of EASEConnectionManager and EASECatalogManager on
/public-ease-sdk.interface.php and /public-client-log.interface.php from data/users.json and
data/catalog.json, and GETs of the files under data/files (plus the placeholder APKs, zips, videos
and PNGs named in the data, generated at start-up into DIR/files or a temporary directory).
The data files are never written: changed users go to DIR/users.json (read back at the next start),
logs to DIR/log.jsonl; without --state everything stays in memory. A run may write DIR/store.json to
change the store entry deviceversion answers (e.g. {"version": "2.0"}, or "clock_minutes" to shift the
server time it reports).
"""
import argparse, atexit, datetime, hashlib, html, io, json, mimetypes, os, re, secrets, shutil, signal
import struct, sys, tempfile, threading, time, zipfile, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.join(HERE, "data")
FILES = os.path.join(DATA, "files")
SSO_PAGE = os.path.join(HERE, "..", "sso", "login.html")
EASE_PATH, LOG_PATH = "/public-ease-sdk.interface.php", "/public-client-log.interface.php"
SSO_TOKEN_SECONDS = 300
mimetypes.add_type("application/vnd.android.package-archive", ".apk")


class Fault(Exception):
    """An error answer: auth calls get result.result=code + message, the others {"error":{...}}."""
    def __init__(self, code, message):
        super().__init__(message)
        self.code, self.message = code, message


def version_key(v):
    return [int(x) for x in re.findall(r"\d+", str(v))]


def newer(a, b):
    """True when version a is newer than version b ("1.10" > "1.9", "1.0" == "1.0.0")."""
    a, b = version_key(a), version_key(b)
    n = max(len(a), len(b))
    return a + [0] * (n - len(a)) > b + [0] * (n - len(b))


def expand(obj, base):
    """Replaces {base} in every string with the server's own http://host:port."""
    if isinstance(obj, str):
        return obj.replace("{base}", base)
    if isinstance(obj, list):
        return [expand(x, base) for x in obj]
    if isinstance(obj, dict):
        return {k: expand(v, base) for k, v in obj.items()}
    return obj


# ---- placeholder files ----------------------------------------------------------------------

def make_png(seed):
    r, g, b = hashlib.md5(seed.encode()).digest()[:3]
    raw = b"".join(b"\x00" + bytes((r, g, b)) * 16 for _ in range(16))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 16, 16, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def make_zip(path):
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, "w", zipfile.ZIP_DEFLATED) as z:
        z.writestr(zipfile.ZipInfo("README.txt", (2014, 1, 1, 0, 0, 0)),
                   "Placeholder for %s, made by the EASE server stand-in.\n" % path)
    return buf.getvalue()


def make_placeholder(path):
    ext = os.path.splitext(path)[1]
    if ext == ".png":
        return make_png(path)
    if ext == ".mp4":  # an ftyp box and an empty free box
        return b"\x00\x00\x00\x18ftypmp42\x00\x00\x00\x00mp42isom\x00\x00\x00\x08free"
    return make_zip(path)  # .apk and .zip


def strings(obj):
    if isinstance(obj, str):
        yield obj
    elif isinstance(obj, (list, dict)):
        for x in (obj.values() if isinstance(obj, dict) else obj):
            yield from strings(x)


# ---- the state ------------------------------------------------------------------------------

class Store:
    def __init__(self, state_dir):
        self.lock = threading.RLock()
        self.state_dir = state_dir
        with open(os.path.join(DATA, "catalog.json"), encoding="utf-8") as f:
            self.catalog = json.load(f)
        users_file = os.path.join(state_dir or "", "users.json")
        if not (state_dir and os.path.exists(users_file)):
            users_file = os.path.join(DATA, "users.json")
        with open(users_file, encoding="utf-8") as f:
            self.users = {k: v for k, v in json.load(f).items() if not k.startswith("_")}
        self.settings = self.catalog["settings"]
        self.sessions = {}   # token -> {"user", "random", "devicesn", "expires", "data"}
        self.sso_tokens = {}  # one-time token from the sign-in page -> (user, expires)
        self.downloads = {}  # user -> appIDs requested for download
        self.events = []
        if state_dir:
            self.gen = os.path.join(state_dir, "files")
        else:
            self.gen = tempfile.mkdtemp(prefix="ease-files-")
            atexit.register(shutil.rmtree, self.gen, True)
        for s in set(strings([self.catalog, self.users])):
            m = re.match(r"^(?:\{base\})?(/[\w./-]+\.(?:png|apk|zip|mp4))$", s)
            if m and not self.file(m.group(1)):
                target = os.path.join(self.gen, m.group(1).lstrip("/"))
                os.makedirs(os.path.dirname(target), exist_ok=True)
                with open(target, "wb") as f:
                    f.write(make_placeholder(m.group(1)))

    def file(self, path):
        """The local file behind a URL path, from data/files or the generated files, or None."""
        for root in (FILES, self.gen):
            root = os.path.realpath(root)
            p = os.path.realpath(os.path.join(root, unquote(urlsplit(path).path).lstrip("/")))
            if p.startswith(root + os.sep) and os.path.isfile(p):
                return p
        return None

    def size(self, url):
        p = self.file(url.replace("{base}", "")) if url else None
        return os.path.getsize(p) if p else 0

    def state_json(self, name):
        p = os.path.join(self.state_dir or "", name)
        if not (self.state_dir and os.path.exists(p)):
            return {}
        with open(p, encoding="utf-8") as f:
            return json.load(f)

    def save_users(self):
        if self.state_dir:
            tmp = os.path.join(self.state_dir, "users.json.tmp")
            with open(tmp, "w", encoding="utf-8") as f:
                json.dump(self.users, f, ensure_ascii=False, indent=1)
            os.replace(tmp, os.path.join(self.state_dir, "users.json"))

    def log(self, kind, **fields):
        event = dict(kind=kind, time=datetime.datetime.now().isoformat(timespec="seconds"), **fields)
        with self.lock:
            self.events.append(event)
            if self.state_dir:
                with open(os.path.join(self.state_dir, "log.jsonl"), "a", encoding="utf-8") as f:
                    f.write(json.dumps(event, ensure_ascii=False) + "\n")

    def new_session(self, user, devicesn="", seconds=None):
        token, random = secrets.token_hex(16), secrets.token_hex(8)
        seconds = seconds or self.settings["session_minutes"] * 60
        with self.lock:
            self.sessions[token] = {"user": user, "random": random, "devicesn": devicesn,
                                    "expires": time.time() + seconds, "seconds": seconds, "data": None}
        return token, random

    def session(self, token):
        with self.lock:
            s = self.sessions.get(token or "")
            if s and s["expires"] > time.time():
                return s
            self.sessions.pop(token or "", None)
        raise Fault(-32001, "Invalid or expired session token")

    def check_password(self, user, password):
        u = self.users.get(user or "")
        return u if u and u["password"] == password else None

    # catalog helpers
    def apps(self):
        return sorted(self.catalog["apps"], key=lambda a: a["sortweight"])

    def app(self, key, value):
        return next((a for a in self.catalog["apps"] if str(a[key]) == str(value)), None)


STORE = None
AUTH, RPC = {}, {}
E, A = "com.cydavia.easesdk.", "com.cydavia.eas."


def method(name, table=RPC):
    def register(f):
        table[name] = f
        return f
    return register


def app_entry(a, user=None):
    """An app as AppParser reads it; status 2 (installed) when the user's install log names it."""
    web = a["apptype"] == 1
    installed = STORE.users.get(user, {}).get("installed", {})
    e = {"psk": a["psk"], "version_psk": a["version_psk"], "sortweight": a["sortweight"],
         "apptype": a["apptype"], "name": a["name"], "lowercase_appname": a["name"].lower(),
         "shortdescription": a["shortdescription"], "releasedate": a["releasedate"], "icon": a["icon"],
         "urlscheme": "", "appID": a["appID"], "status": 2 if a["bundleid"] in installed else 0,
         "installable": not web, "install_uri": a.get("file", ""), "webapp_uri": a.get("webapp", ""),
         "marketapp_uri": "", "uri": a.get("file") or a.get("webapp", ""), "version": a["version_name"],
         "bundleid": a["bundleid"], "mandatory": False, "forced": False,
         "average_rating_score": a["rating"], "version_name": a["version_name"],
         "version_code": a["version_code"]}
    if a.get("resources"):
        e["resourcefile"] = {"res_array": a["resources"]}
    return e


def media(application, version, path, description, name, icon, number):
    return {"application": application, "version": version, "path": path,
            "mime": mimetypes.guess_type(path)[0] or "application/octet-stream",
            "size": STORE.size(path), "description": description, "applicationname": name,
            "iconpath": icon, "versionnumber": number}


def video_media(v):
    icon = v["pic_url"] if v["pic_url"].startswith(("/", "{base}")) else ""
    return media(0, int(v["version"]) if v["version"].isdigit() else 0, v["video_url"],
                 v["pic_text"], v["pic_text"], icon, v["version"])


def user_of(p):
    return STORE.session(p.get("token"))["user"]


# ---- EASEConnectionManager calls (answer shape A) -------------------------------------------

@method(E + "authenticateuser", AUTH)
def authenticate_user(p):
    if not STORE.check_password(p.get("email"), p.get("password")):
        raise Fault(5, "Invalid user name or password")
    token, random = STORE.new_session(p["email"], p.get("devicesn", ""))
    STORE.log("login", user=p["email"], devicesn=p.get("devicesn", ""), packname=p.get("packname", ""))
    return {"sessionToken": token, "sessionRandom": random, "loginName": p["email"]}

@method(E + "thirdpartylogin", AUTH)
def third_party_login(p):
    with STORE.lock:
        user, expires = STORE.sso_tokens.pop(p.get("token") or "", (None, 0))
    if not user or expires < time.time():
        raise Fault(7, "Invalid or used sign-in token")
    token, random = STORE.new_session(user)
    STORE.log("sso-login", user=user)
    return {"sessionToken": token, "sessionRandom": random, "loginName": user}

@method(E + "configure", AUTH)
def configure(p):
    return {}

@method(E + "authorizeapplication", AUTH)
def authorize_application(p):
    s = STORE.session(p.get("token"))
    STORE.log("authorize", user=s["user"], version=p.get("version", ""))
    return {"sessionToken": p["token"], "loginName": s["user"]}

@method(E + "gettoken", AUTH)
def get_token(p):
    """A token for userId when given (which must be a known user), else one bound to no user."""
    user = p.get("userId", "")
    if user and user not in STORE.users:
        raise Fault(5, "Unknown user")
    token, random = STORE.new_session(user, seconds=int(p.get("timeout") or 0) or None)
    return {"sessionToken": token, "sessionRandom": random, "loginName": user}

@method(E + "updatetoken", AUTH)
def update_token(p):
    s = STORE.session(p.get("token"))
    with STORE.lock:
        s["expires"] = time.time() + s["seconds"]
    STORE.log("updatetoken", user=s["user"], token=p["token"])
    return {}

@method(E + "setsession", AUTH)
def set_session(p):
    s = STORE.session(p.get("token"))
    with STORE.lock:
        s["data"] = p.get("sessionData")
    return {"sessionData": s["data"]}

@method(E + "getsession", AUTH)
def get_session(p):
    s = STORE.session(p.get("token"))
    return {} if s["data"] is None else {"sessionData": s["data"]}

@method(E + "updateuseraccount", AUTH)
def update_user_account(p):
    """Sets the password and any card field the caller names."""
    user = STORE.users.get(STORE.session(p.get("token"))["user"])
    if not user:
        raise Fault(5, "No user account for this token")
    with STORE.lock:
        for k, v in p.items():
            if k == "password":
                user["password"] = str(v)
            elif k in user["card"]:
                user["card"][k] = str(v)
        STORE.save_users()
    return {}


# ---- EASECatalogManager calls ---------------------------------------------------------------

@method(A + "user.registerenterprisecatalog")
def register_enterprise_catalog(p):
    token = p.get("token") or ""
    with STORE.lock:
        sso = STORE.sso_tokens.get(token)
    user = sso[0] if sso and sso[1] > time.time() else STORE.session(token)["user"]
    STORE.log("register", user=user, bundleId=p.get("bundleId", ""), versionNum=p.get("versionNum", ""))
    return True

@method(A + "apps.getallapplications")
def get_all_applications(p):
    user = user_of(p)
    return [app_entry(a, user) for a in STORE.apps()]

@method(A + "apps.getapplicationbyname")
def get_application_by_name(p):
    user = user_of(p)
    return [app_entry(a, user) for a in STORE.apps() if a["bundleid"] == p.get("packname")]

@method(A + "apps.getapplicationsbycategory")
def get_applications_by_category(p):
    user = user_of(p)
    return [app_entry(a, user) for a in STORE.apps() if str(a["category"]) == str(p.get("category"))]

@method(A + "apps.search")
def search(p):
    user, q = user_of(p), str(p.get("query", "")).lower()
    return [app_entry(a, user) for a in STORE.apps()
            if any(q in a[k].lower() for k in ("name", "bundleid", "shortdescription", "longdescription"))]

@method(A + "apps.installsforuser")
def installs_for_user(p):
    user = user_of(p)
    installed = STORE.users.get(user, {}).get("installed", {})
    return [app_entry(a, user) for a in STORE.apps() if a["bundleid"] in installed]

@method(A + "apps.updatesforusercpic")
def updates_for_user(p):
    """Apps the user's install log shows at an older version than the catalog's."""
    user = user_of(p)
    installed = STORE.users.get(user, {}).get("installed", {})
    return [app_entry(a, user) for a in STORE.apps()
            if a["bundleid"] in installed and newer(a["version_name"], installed[a["bundleid"]])]


def app_by(key, value):
    a = STORE.app(key, value)
    if not a:
        raise Fault(-32602, "No application with %s %s" % (key, value))
    return a

@method(A + "apps.getappdetails-iphone")
def get_app_details(p):
    user_of(p)
    a = app_by("version_psk", p.get("version"))
    details = {"psk": a["version_psk"], "application": a["appID"], "version": a["version_name"],
               "authoruser": a["company"], "name": a["name"], "shortdescription": a["shortdescription"],
               "longdescription": a["longdescription"], "allowota": True, "posteddate": a["releasedate"],
               "releasedate": a["releasedate"], "exesize": STORE.size(a.get("file")), "apptype": a["apptype"],
               "company": a["company"], "install_uri": a.get("file", ""), "webapp_uri": a.get("webapp", ""),
               "marketapp_uri": "", "bundleid": a["bundleid"], "iconpath": a["icon"],
               "average_rating_score": a["rating"]}
    return {"details": details, "screens": [{"path": s} for s in a["screens"]]}

@method(A + "apps.getinstallfilesforappversion")
def get_install_files(p):
    user_of(p)
    a = app_by("appID", p.get("version"))
    return [media(a["appID"], a["version_psk"], a["file"], "APK", a["name"], a["icon"], a["version_name"])
            ] if a.get("file") else []

@method(A + "apps.getstorefilesforappversion")
def get_store_files(p):
    user_of(p)
    a = app_by("version_psk", p.get("version"))
    return [media(a["appID"], a["version_psk"], s, "Screenshot", a["name"], a["icon"], a["version_name"])
            for s in a["screens"]]

@method(A + "apps.getmediafilesforappversion")
def get_media_files(p):
    user_of(p)
    a = app_by("version_psk", p.get("version"))
    return [media(a["appID"], a["version_psk"], r["rurl"], r["rname"], a["name"], a["icon"], r["rversion"])
            for r in a.get("resources", [])]

@method(A + "apps.geticonforapp")
def get_icon_for_app(p):
    user_of(p)
    return {"path": app_by("appID", p.get("app"))["icon"]}

@method(A + "apps.getcategoriesbyuser")
def get_categories(p):
    user_of(p)
    used = {a["category"] for a in STORE.catalog["apps"]}
    return [dict(c, lowercase_catname=c["name"].lower()) for c in STORE.catalog["categories"] if c["psk"] in used]

@method(A + "apps.clearratingcache")
def clear_rating_cache(p):
    STORE.log("clear-rating-cache", user=user_of(p), appPsk=p.get("appPsk"))
    return True

@method(A + "apps.requestapplicationfordownload")
def request_download(p):
    user, a = user_of(p), STORE.app("appID", p.get("app"))
    if not a or not a.get("file"):
        return False
    with STORE.lock:
        STORE.downloads.setdefault(user, []).append(a["appID"])
    STORE.log("download-request", user=user, app=a["appID"])
    return True

@method(A + "apps.markdownloadrequestcomplete")
def mark_download_complete(p):
    user = user_of(p)
    with STORE.lock:
        pending = STORE.downloads.get(user) or []
        app = pending.pop(0) if pending else None
    if app is None:
        return False
    STORE.log("download-complete", user=user, app=app, download=p.get("download"))
    return True

@method(A + "media.getmediagroups")
def get_media_groups(p):
    user_of(p)
    videos = STORE.catalog["videos"]
    return [{"psk": g["psk"], "name": g["name"], "constant": g["constant"], "description": g["description"],
             "iconpath": g["iconpath"], "count": str(sum(v["type"] == g["type"] for v in videos))}
            for g in STORE.catalog["media_groups"]]

@method(A + "media.getmediaforgroup")
def get_media_for_group(p):
    user_of(p)
    group = next((g for g in STORE.catalog["media_groups"] if str(g["psk"]) == str(p.get("group"))), None)
    if not group:
        raise Fault(-32602, "No media group %s" % p.get("group"))
    return [video_media(v) for v in STORE.catalog["videos"] if v["type"] == group["type"]]

@method(A + "media.getallmediasforuser")
def get_all_media(p):
    user_of(p)
    types = {g["type"] for g in STORE.catalog["media_groups"]}
    return [video_media(v) for v in STORE.catalog["videos"] if v["type"] in types]

@method(A + "user.notificationregistration")
def notification_registration(p):
    user = user_of(p)
    with STORE.lock:
        STORE.session(p.get("token"))["regId"] = p.get("regId")
    STORE.log("push-registration", user=user, regId=p.get("regId"))
    return True

@method(E + "videolist")
def video_list(p):
    return [{"video_url": v["video_url"], "version": v["version"], "pic_url": v["pic_url"],
             "pic_text": v["pic_text"], "file_size": STORE.size(v["video_url"])}
            for v in STORE.catalog["videos"] if v["type"] == str(p.get("type"))]

@method(E + "deviceversion")
def device_version(p):
    store = dict(STORE.catalog["store"], **STORE.state_json("store.json"))
    now = datetime.datetime.now() + datetime.timedelta(minutes=store.get("clock_minutes", 0))
    STORE.log("version-check", devicesn=p.get("devicesn", ""), currentversion=p.get("currentversion", ""))
    return {"version": store["version"], "update": "true" if newer(store["version"], p.get("currentversion", "")) else "false",
            "url": "{base}" + store["url"], "message": store["message"],
            "servertime": "%d-%d-%d-%d-%d" % (now.year, now.month, now.day, now.hour, now.minute),
            "timeinterval": str(store["timeinterval"])}

@method(E + "getusercard")
def get_user_card(p):
    u = STORE.check_password(p.get("username"), p.get("password"))
    if not u:
        return {"response": {"status": "fail", "errmsg": "用户名或密码错误"}}
    return {"response": dict(u["card"], status="ok")}

@method(E + "notice")
def notice(p):
    return [{k: v for k, v in n.items() if k != "to"} for n in STORE.catalog["notices"]
            if not n.get("to") or p.get("username") in n["to"]]

@method(E + "authenticateserver")
def authenticate_server(p):
    try:
        s = STORE.session(p.get("sessionToken"))
        ok = s["random"] == p.get("sessionRandom") and s["user"] == p.get("userid")
    except Fault:
        ok = False
    return {"result": "1" if ok else "0"}

@method(E + "getapplicationenv")
def get_application_env(p):
    name = p.get("applicationname", "")
    a = STORE.app("bundleid", name)
    deps = [STORE.app("bundleid", d) for d in (a["depends"] if a else [])]
    result = [{"applicationsrc": d["file"], "packagename": os.path.basename(d["file"]), "classname": d["bundleid"],
               "environment": d["version_name"], "applicationname": d["name"], "psk": d["psk"],
               "version_code": d["version_code"]} for d in deps if d]
    return {"appname": name, "size": len(result), "result": result}

@method(E + "clientlog")
def client_log(p):
    if p.get("userid") not in STORE.users:
        return {"result": 0, "message": "Unknown user"}
    STORE.log("client-log", user=p["userid"], devicesn=p.get("devicesn", ""), date=p.get("date", ""),
              data=p.get("data", ""))
    return {"result": 1, "message": "ok"}

@method(E + "networkchannel")
def network_channel(p):
    user = STORE.session(p.get("sessionToken"))["user"]
    return {"url": STORE.users.get(user, {}).get("subarea", "")}

@method(E + "set_appupdateinfo_to_p11")
def install_log(p):
    STORE.session(p.get("sessionToken"))
    user = STORE.users.get(p.get("userId"))
    STORE.log("install", **{k: p.get(k, "") for k in ("userId", "deviceSN", "pakageName", "appVersion", "currentTime")})
    if user and p.get("pakageName"):
        with STORE.lock:
            user.setdefault("installed", {})[p["pakageName"]] = p.get("appVersion", "")
            STORE.save_users()
    return {"status": "1"}

@method(E + "set_click_appinfo_to_p11")
def click_log(p):
    STORE.session(p.get("sessionToken"))
    STORE.log("click", **{k: p.get(k, "") for k in ("userId", "deviceSN", "pakageName", "appVersion", "currentTime")})
    return {"status": "1"}

@method(E + "update_phone_info")
def update_phone(p):
    STORE.session(p.get("sessionToken"))
    user, phone = STORE.users.get(p.get("empno")), str(p.get("phone", ""))
    if not user:
        return {"status": "0", "desc": "Unknown user %s" % p.get("empno")}
    with STORE.lock:
        user["card"]["mobile"] = phone
        STORE.save_users()
    STORE.log("phone", empno=p["empno"], phone=phone, adminId=p.get("adminId", ""), deviceSN=p.get("deviceSN", ""))
    return {"status": "1", "desc": "ok"}


# ---- HTTP -----------------------------------------------------------------------------------

class Server(ThreadingHTTPServer):
    request_queue_size = 128  # the default backlog of 5 resets bursts of clients


class Handler(BaseHTTPRequestHandler):
    server_version = "EASEStandIn/1.0"

    def base(self):
        return "http://" + self.headers.get("Host", "%s:%d" % self.server.server_address[:2])

    def reply(self, status, body, ctype="application/json; charset=utf-8", headers=()):
        if isinstance(body, str):
            body = body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        for k, v in headers:
            self.send_header(k, v)
        self.end_headers()
        self.wfile.write(body)

    def sso_form(self, error=""):
        with open(SSO_PAGE, encoding="utf-8") as f:
            self.reply(200, f.read().replace("{error}", html.escape(error)), "text/html; charset=utf-8")

    def do_GET(self):
        path = urlsplit(self.path).path
        if path in ("/sso", "/sso/"):
            return self.sso_form()
        if path == "/pleasewait.php":
            return self.reply(200, "<!DOCTYPE html><html><body><p>Please wait&hellip;</p></body></html>",
                              "text/html; charset=utf-8")
        f = STORE.file(path)
        if not f:
            return self.reply(404, "Not found\n", "text/plain; charset=utf-8")
        with open(f, "rb") as fh:
            self.reply(200, fh.read(), mimetypes.guess_type(f)[0] or "application/octet-stream")

    def do_POST(self):
        path = urlsplit(self.path).path
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if path in ("/sso", "/sso/"):
            return self.sso_post(body)
        if path not in (EASE_PATH, LOG_PATH):
            return self.reply(404, "Not found\n", "text/plain; charset=utf-8")
        rid = None
        try:
            req = json.loads(body.decode("utf-8"))
            rid, name, params = req.get("id"), req.get("method"), req.get("params") or {}
            if name in AUTH and path == EASE_PATH:
                try:
                    res = dict(AUTH[name](params), result=0)
                    res.setdefault("supportEmail", STORE.settings["support_email"])
                except Fault as f:
                    res = {"result": f.code, "message": f.message}
                out = {"jsonrpc": "2.0", "id": rid, "result": res}
            elif name in RPC and (path == LOG_PATH) == (name == E + "clientlog"):
                out = {"jsonrpc": "2.0", "id": rid, "result": RPC[name](params)}
            else:
                raise Fault(-32601, "Method not found: %s" % name)
        except Fault as f:
            out = {"jsonrpc": "2.0", "id": rid, "error": {"code": f.code, "error": f.message}}
        except (ValueError, AttributeError, KeyError, TypeError) as e:
            out = {"jsonrpc": "2.0", "id": rid, "error": {"code": -32602, "error": "Bad request: %s" % e}}
        self.reply(200, json.dumps(expand(out, self.base())))

    def sso_post(self, body):
        form = parse_qs(body.decode("utf-8"))
        user = (form.get("user") or [""])[0]
        if not STORE.check_password(user, (form.get("password") or [""])[0]):
            return self.sso_form("Wrong user name or password")
        token = secrets.token_hex(20)
        with STORE.lock:
            STORE.sso_tokens[token] = (user, time.time() + SSO_TOKEN_SECONDS)
        STORE.log("sso-token", user=user)
        url = "%s/pleasewait.php?token=%s" % (self.base(), token)
        self.reply(303, '<a href="%s">Continue</a>' % url, "text/html; charset=utf-8", [("Location", url)])


def main():
    global STORE
    ap = argparse.ArgumentParser(description="Stand-in for the EASE server")
    ap.add_argument("--port", type=int, default=18080)
    ap.add_argument("--state", help="directory for changed users, logs and generated files")
    args = ap.parse_args()
    if args.state:
        os.makedirs(args.state, exist_ok=True)
    STORE = Store(args.state)
    signal.signal(signal.SIGTERM, lambda *a: sys.exit(0))
    server = Server(("127.0.0.1", args.port), Handler)
    print("EASE server stand-in ready on http://127.0.0.1:%d (state: %s)"
          % (args.port, args.state or "memory"), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
