#!/usr/bin/env node
/*
 * Makes the stroke data that writing.c reads (asset writing.mp3) from the npm package
 * hanzi-writer-data 2.0.1: each stroke's SVG outline (1024 box, y upward, baseline at 900) is
 * split at the points nearest its median's start and end into two sides, and both sides are
 * resampled to the same number of points, from the start to the end, y downward.
 *
 *   npm install --no-save hanzi-writer-data@2.0.1
 *   node stubs/libwriting/make_data.js > src/main/assets/writing.mp3
 *
 * The characters are the app's one sample character set; an argument replaces them.
 */
const path = require('path');

const SAMPLE = '一二三人大小口日月山水火木天上下中好学习向永花草鸟鱼你我他手目耳';
const CURVE_STEPS = 8;

function outline(svg) {
  const tokens = svg.trim().split(/[\s,]+/);
  const points = [];
  let i = 0;
  let cur = null;
  const num = () => Number(tokens[i++]);
  while (i < tokens.length) {
    const cmd = tokens[i++];
    if (cmd === 'M' || cmd === 'L') {
      cur = [num(), num()];
      points.push(cur);
    } else if (cmd === 'Q') {
      const c = [num(), num()], e = [num(), num()], s = cur;
      for (let k = 1; k <= CURVE_STEPS; k++) {
        const t = k / CURVE_STEPS, u = 1 - t;
        points.push([u * u * s[0] + 2 * u * t * c[0] + t * t * e[0],
                     u * u * s[1] + 2 * u * t * c[1] + t * t * e[1]]);
      }
      cur = e;
    } else if (cmd === 'C') {
      const c1 = [num(), num()], c2 = [num(), num()], e = [num(), num()], s = cur;
      for (let k = 1; k <= CURVE_STEPS; k++) {
        const t = k / CURVE_STEPS, u = 1 - t;
        const a = u * u * u, b = 3 * u * u * t, c = 3 * u * t * t, d = t * t * t;
        points.push([a * s[0] + b * c1[0] + c * c2[0] + d * e[0],
                     a * s[1] + b * c1[1] + c * c2[1] + d * e[1]]);
      }
      cur = e;
    } else if (cmd !== 'Z') {
      throw new Error('unknown path command ' + cmd);
    }
  }
  return points;
}

const dist = (a, b) => Math.hypot(a[0] - b[0], a[1] - b[1]);

function nearest(points, p) {
  let best = 0;
  points.forEach((q, i) => { if (dist(q, p) < dist(points[best], p)) best = i; });
  return best;
}

// the points of a cyclic list from index `from` to index `to`, stepping by dir
function chain(points, from, to, dir) {
  const n = points.length, out = [points[from]];
  for (let i = from; i !== to;) {
    i = (i + dir + n) % n;
    out.push(points[i]);
  }
  return out;
}

function resample(line, count) {
  const lengths = [0];
  for (let i = 1; i < line.length; i++) lengths.push(lengths[i - 1] + dist(line[i - 1], line[i]));
  const total = lengths[lengths.length - 1], out = [];
  for (let k = 0; k < count; k++) {
    const at = total * k / (count - 1);
    let i = 1;
    while (i < line.length - 1 && lengths[i] < at) i++;
    const span = lengths[i] - lengths[i - 1], t = span > 0 ? (at - lengths[i - 1]) / span : 0;
    out.push([line[i - 1][0] + t * (line[i][0] - line[i - 1][0]),
              line[i - 1][1] + t * (line[i][1] - line[i - 1][1])]);
  }
  return out;
}

function strokePoints(svg, median) {
  const points = outline(svg);
  const start = nearest(points, median[0]), end = nearest(points, median[median.length - 1]);
  let medianLength = 0;
  for (let i = 1; i < median.length; i++) medianLength += dist(median[i - 1], median[i]);
  const perSide = Math.max(2, Math.round(medianLength / 40));
  const a = resample(chain(points, start, end, 1), perSide + 1);
  const b = resample(chain(points, start, end, -1), perSide + 1);
  // start point, one side to the end, then the other side back towards the start
  const all = [a[0]].concat(a.slice(1), b.slice(1).reverse());
  return all.map(([x, y]) => [Math.round(x), Math.round(900 - y)]);
}

const chars = [...new Set(process.argv[2] || SAMPLE)].sort();
const dataDir = path.dirname(require.resolve('hanzi-writer-data/package.json', { paths: [process.cwd()] }));
const records = chars.map((c) => {
  const data = require(path.join(dataDir, c + '.json'));
  const strokes = data.strokes.map((svg, i) => strokePoints(svg, data.medians[i]));
  const size = 2 + strokes.reduce((sum, s) => sum + 2 + 4 * s.length, 0);
  const buf = Buffer.alloc(size);
  let at = buf.writeUInt16LE(strokes.length, 0);
  for (const s of strokes) {
    at = buf.writeUInt16LE(s.length, at);
    for (const [x, y] of s) at = buf.writeInt16LE(y, buf.writeInt16LE(x, at));
  }
  return buf;
});

const head = Buffer.alloc(12 + 8 * chars.length);
head.write('WRT1', 0, 'latin1');
head.writeUInt32LE(chars.length, 8);
let offset = head.length;
chars.forEach((c, i) => {
  head.writeUInt32LE(c.codePointAt(0), 12 + 8 * i);
  head.writeUInt32LE(offset, 16 + 8 * i);
  offset += records[i].length;
});
head.writeUInt32LE(offset, 4);
process.stdout.write(Buffer.concat([head].concat(records)));
