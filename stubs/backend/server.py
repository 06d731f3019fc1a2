#!/usr/bin/env python3
# Stands in for the SDK's backend: the paths AppInfoApi posts to, app configs from apps.json,
# and what is posted kept in memory. Usage: python3 server.py [port]  (default 8787, 0 = any free)
import hashlib, json, os, sys, threading, urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

APPS = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'apps.json'), encoding='utf-8'))
STORE = {'events': [], 'daily': [], 'backurls': [], 'rewards': []}
LOCK = threading.Lock()


def find(app_id):
    return next((a for a in APPS if a['appId'] == app_id), None)


def keep(name, item):
    with LOCK:
        STORE[name].append(item)
        return len(STORE[name])


def with_app(fn):
    # every path but getAppIdByPackageNameAndSha1 needs a known appId
    def run(h, b):
        app = find(b.get('appId'))
        return fn(h, b, app) if app else (404, 'unknown appId: %s' % b.get('appId'), None)
    return run


def absolute(h, url):
    # a relative rewardCallbackUrl points at this server
    return urllib.parse.urljoin('http://127.0.0.1:%d/' % h.server.server_address[1], url or '')


@with_app
def app_config(h, b, app):
    return 0, 'ok', dict(app['config'], rewardCallbackUrl=absolute(h, app['config'].get('rewardCallbackUrl')))


@with_app
def user_code(h, b, app):
    user = str(b.get('userId') or '').strip()
    if not user:
        return 400, 'empty userId', None
    return 0, 'ok', hashlib.sha1(('%s:%s' % (app['appId'], user)).encode()).hexdigest()[:8]


@with_app
def daily(h, b, app):
    return 0, 'ok', keep('daily', {k: b.get(k) for k in ('appId', 'version', 'devicesId')})


@with_app
def event(h, b, app):
    return 0, 'ok', keep('events', {k: b.get(k) for k in ('tag', 'appId', 'type', 'event')})


def text(v):
    return json.dumps(v) if isinstance(v, bool) else str(v)


@with_app
def back_url(h, b, app):
    base = absolute(h, app['config'].get('rewardCallbackUrl'))
    q = urllib.parse.urlencode({'userId': text(b.get('userId', '')), 'isReward': text(b.get('isReward', False))})
    url = base + ('&' if '?' in base else '?') + q
    keep('backurls', {'appId': app['appId'], 'userId': b.get('userId'), 'isReward': b.get('isReward'), 'url': url})
    return 0, 'ok', url


def app_id(h, b):
    app = next((a for a in APPS if a['packageName'] == b.get('packageName') and a['sha1'] == b.get('sha1')), None)
    return (0, 'ok', app['appId']) if app else (404, 'no app for packageName and sha1', None)


POST = {'/appInfo/getAppConfig': app_config, '/appInfo/getCode': user_code,
        '/appInfo/uploadDailyLife': daily, '/appEvent/eventCommit': event,
        '/appInfo/requestServerBackUrl': back_url, '/appInfo/getAppIdByPackageNameAndSha1': app_id}


class Handler(BaseHTTPRequestHandler):
    def send(self, status, obj):
        body = json.dumps(obj, ensure_ascii=False).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        fn = POST.get(urllib.parse.urlsplit(self.path).path)
        raw = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        if not fn:
            return self.send(404, {'code': 404, 'msg': 'no such path', 'data': None})
        try:
            b = json.loads(raw or b'{}')
            assert isinstance(b, dict)
        except Exception:
            return self.send(200, {'code': 400, 'msg': 'body is not a JSON object', 'data': None})
        code, msg, data = fn(self, b)
        self.send(200, {'code': code, 'msg': msg, 'data': data})

    def do_GET(self):
        u = urllib.parse.urlsplit(self.path)
        name = u.path.strip('/')
        if name == 'reward':  # the reward callback the SDK requests
            q = dict(urllib.parse.parse_qsl(u.query))
            return self.send(200, {'code': 0, 'msg': 'ok', 'data': keep('rewards', q)})
        if name not in STORE:
            return self.send(404, {'code': 404, 'msg': 'no such path', 'data': None})
        with LOCK:
            self.send(200, STORE[name])

    def log_message(self, *args):
        pass


if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 8787), Handler)
    print('backend listening on http://127.0.0.1:%d' % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
